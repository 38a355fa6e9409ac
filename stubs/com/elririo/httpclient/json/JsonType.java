/* Stand-in for com.elririo.httpclient.json.JsonType: the JSON media type marker used by AndroidJsonRestClient. */
package com.elririo.httpclient.json;

public class JsonType {
}
