// Stand-in for the JCE codec (com.qq.taf.jce): thrown when a required tag is missing or the
// bytes do not hold the type the reader asks for.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
