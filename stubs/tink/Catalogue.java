// Stand-in for Tink's catalogue: the primitive wrapper and key manager that a config entry names.
package tink;

public interface Catalogue {
    Registry.PrimitiveWrapper getPrimitiveWrapper();

    Object getKeyManager();
}
