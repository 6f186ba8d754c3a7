// Stand-in for GMS's binder call to run (with or without the caller's identity).
package h4;

public interface s4_2 {
    Object zza();
}
