/* Stand-in for com.elririo.httpclient.rest.ObjectFactory: the type of a REST client's object mapper. */
package com.elririo.httpclient.rest;

public abstract class ObjectFactory<M> {
}
