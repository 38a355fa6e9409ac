package com.elririo.httpclient.android;

import com.elririo.httpclient.AsyncHttpClient;
import com.elririo.httpclient.json.DefaultJsonMapper;
import com.elririo.httpclient.json.JsonRestClient;
import com.elririo.httpclient.json.JsonType;
import com.elririo.httpclient.rest.ObjectFactory;
import com.elririo.httpclient.rest.ResultHandler;

/**
 * AndroidJsonRestClient is a convenience subclass of {@link JsonRestClient}
 * that is configured to communicate with a back-end via JSON using the
 * {@link AndroidHttpClient} and {@link DefaultJsonMapper}.
 * 
 */
public class AndroidJsonRestClient extends JsonRestClient {

	/**
	 * Convenience constructor to instantiate AndroidJsonRestClient with standard
	 * classes.
	 * 
	 * @param baseUrl
	 */
	public AndroidJsonRestClient(String baseUrl, ResultHandler handler) {
		this(new AndroidHttpClient(baseUrl), new DefaultJsonMapper(), handler);
	}

	public AndroidJsonRestClient(AsyncHttpClient httpClient,
			ObjectFactory<JsonType> objectFactory, ResultHandler handler) {
		super(httpClient, objectFactory, handler);
	}

}
