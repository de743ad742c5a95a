/*
 * Stands in for the Android OAID library's callback (com.github.gzuliyujiang.oaid.IGetter), which
 * answers an OAID lookup.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
