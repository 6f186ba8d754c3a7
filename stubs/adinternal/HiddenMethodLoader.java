// Stand-in for the ad SDK's hidden-method loader: it would decode obfuscated class and method names;
// no decoder is written here, so it finds nothing.
package adinternal;

import java.lang.reflect.Method;

public class HiddenMethodLoader {
    public Method findMethod(String encodedClass, String encodedMethod) {
        return null;
    }
}
