// Stand-in for the protobuf runtime's invalid-UTF-8 exception.
package b4;

import java.io.IOException;

public class lt1 extends IOException {
    public lt1(String message) {
        super(message);
    }

    public static lt1 c() {
        return new lt1("Protocol message had invalid UTF-8.");
    }
}
