/*
 * Stands in for the Keva storage API's store type (adsdk.core.component.storage.keva.base.Keva):
 * the type alone.
 */
package adsdk.core.component.storage.keva.base;

public interface Keva {
}
