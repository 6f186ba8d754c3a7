// Stand-in for GMS's binder call to run (with or without the caller's identity).
package internal;

public interface BinderCall {
    Object call();
}
