/* Stand-in for com.elririo.httpclient.rest.ResultHandler: the handler type a REST client is given
 * (AndroidJsonRestClient only passes it through). */
package com.elririo.httpclient.rest;

public abstract class ResultHandler {
}
