/* Stand-in for com.elririo.httpclient.json.JsonRestClient: the base class of AndroidJsonRestClient,
 * keeping the HTTP client, object factory and result handler it is built with (the app calls nothing on it). */
package com.elririo.httpclient.json;

import com.elririo.httpclient.AsyncHttpClient;
import com.elririo.httpclient.rest.ObjectFactory;
import com.elririo.httpclient.rest.ResultHandler;

public class JsonRestClient {

	protected AsyncHttpClient httpClient;
	protected ObjectFactory<JsonType> objFactory;
	protected ResultHandler resultHandler;

	public JsonRestClient(AsyncHttpClient httpClient, ObjectFactory<JsonType> objectFactory, ResultHandler handler) {
		this.httpClient = httpClient;
		this.objFactory = objectFactory;
		this.resultHandler = handler;
	}
}
