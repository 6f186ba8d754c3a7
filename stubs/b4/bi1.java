// Stand-in for Tink's catalogue: the primitive wrapper and key manager that a config entry names.
package b4;

public interface bi1 {
    aj1.Wrapper zza();

    Object a();
}
