/* Stand-in for com.elririo.httpclient.AsyncHttpClient: com.turbomanage.httpclient.AsyncHttpClient
 * (http-client-java 0.89) under the elririo name; the executor factory runs the requests. */
package com.elririo.httpclient;

import com.turbomanage.httpclient.AsyncRequestExecutorFactory;

public class AsyncHttpClient extends com.turbomanage.httpclient.AsyncHttpClient {

	public AsyncHttpClient(AsyncRequestExecutorFactory factory, String baseUrl) {
		super(factory, baseUrl);
	}
}
