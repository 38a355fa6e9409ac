package com.turbomanage.httpclient.android;

import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.json.DefaultJsonMapper;
import com.turbomanage.httpclient.json.JsonRestClient;
import com.turbomanage.httpclient.json.JsonType;
import com.turbomanage.httpclient.rest.ObjectFactory;
import com.turbomanage.httpclient.rest.ResultHandler;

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
		// Wires the Android HTTP client for baseUrl and the default JSON mapper, which serves as
		// the object factory.
		this(new AndroidHttpClient(baseUrl), new DefaultJsonMapper(), handler);
	}

	/**
	 * Takes any client and factory. The handler goes to JsonRestClient unchanged.
	 */
	public AndroidJsonRestClient(AsyncHttpClient httpClient,
			ObjectFactory<JsonType> objectFactory, ResultHandler handler) {
		super(httpClient, objectFactory, handler);
	}

}
