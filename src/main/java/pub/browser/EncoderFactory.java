package pub.browser;

/** Makes the encoder for a resource. */
public class EncoderFactory {
}
