/*
 * A Provider2 of Object that also exposes a second, nested Provider2 through getProvider.
 */
package app.di.qualifiers;

public interface ProviderHolder extends Provider2<Object> {
    Provider2<?> getProvider();
}
