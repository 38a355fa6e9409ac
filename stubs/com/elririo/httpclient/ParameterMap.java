/* Stand-in for com.elririo.httpclient.ParameterMap: the form parameters of
 * com.turbomanage.httpclient.ParameterMap (http-client-java 0.89), with add() returning this type for chaining. */
package com.elririo.httpclient;

public class ParameterMap extends com.turbomanage.httpclient.ParameterMap {

	@Override
	public ParameterMap add(String name, String value) {
		super.add(name, value);
		return this;
	}
}
