// Apache MINA 2's session under the package name that the TAF connection code imports
// (com.qq.netutil.nio.mina2 is MINA 2 renamed): handed on to the served org.apache.mina.
package com.qq.netutil.nio.mina2.core.session;

public interface IoSession extends org.apache.mina.core.session.IoSession {
}
