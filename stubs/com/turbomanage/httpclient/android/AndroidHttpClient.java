/* Stand-in for com.turbomanage.httpclient.android.AndroidHttpClient (http-client-android is not on Maven Central):
 * an AsyncHttpClient whose requests run in an AsyncTask and report back to the callback on the main thread. */
package com.turbomanage.httpclient.android;

import android.os.AsyncTask;

import com.turbomanage.httpclient.AsyncCallback;
import com.turbomanage.httpclient.AsyncHttpClient;
import com.turbomanage.httpclient.AsyncRequestExecutor;
import com.turbomanage.httpclient.AsyncRequestExecutorFactory;
import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.HttpResponse;

public class AndroidHttpClient extends AsyncHttpClient {

	public AndroidHttpClient(String baseUrl) {
		super(new AsyncRequestExecutorFactory() {
			@Override
			public AsyncRequestExecutor getAsyncRequestExecutor(final AsyncHttpClient client,
					final AsyncCallback callback) {
				return new AsyncRequestExecutor() {
					@Override
					public void execute(final HttpRequest request) {
						new AsyncTask<Void, Void, Object>() {
							@Override
							protected Object doInBackground(Void... params) {
								try {
									return client.tryMany(request);
								} catch (Exception e) {
									return e;
								}
							}

							@Override
							protected void onPostExecute(Object result) {
								if (result instanceof Exception) {
									callback.onError((Exception) result);
								} else {
									callback.onComplete((HttpResponse) result);
								}
							}
						}.execute();
					}
				};
			}
		}, baseUrl);
	}
}
