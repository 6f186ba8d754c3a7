// Stand-in for the ad SDK's hidden-method loader: it would decode obfuscated class and method names;
// no decoder is written here, so it finds nothing.
package b4;

import java.lang.reflect.Method;

public class pa {
    public Method c(String encodedClass, String encodedMethod) {
        return null;
    }
}
