/* Stand-in for com.elririo.httpclient.json.DefaultJsonMapper: the JSON object factory AndroidJsonRestClient
 * hands to JsonRestClient (nothing in the app maps objects through it). */
package com.elririo.httpclient.json;

import com.elririo.httpclient.rest.ObjectFactory;

public class DefaultJsonMapper extends ObjectFactory<JsonType> {
}
