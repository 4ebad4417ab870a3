/* Stand-in for the product's native library (lib02E3263B.so), which can't be had.
   ReportSender only loads it; its Java face, Natives, answers in Java. */
int integrity_stand_in(void) { return 0; }
