// Stand-in for the measurement API's receiver of bundled event bytes.
package measurementapi;

public interface BytesReceiver {
    void receive(byte[] bytes);
}
