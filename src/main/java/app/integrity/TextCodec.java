package app.integrity;

/**
 * XorText under another name; its static helpers are inherited unchanged.
 */
public class TextCodec extends XorText {
}
