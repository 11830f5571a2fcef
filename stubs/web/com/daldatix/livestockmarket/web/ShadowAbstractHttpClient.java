package com.daldatix.livestockmarket.web;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the network call of Apache's HTTP client (config.Rush's DefaultHttpClient): under
 * Robolectric, execute(HttpUriRequest) is answered by WebStandIn instead of a socket.
 */
@Implements(AbstractHttpClient.class)
public class ShadowAbstractHttpClient {

    @Implementation
    protected HttpResponse execute(HttpUriRequest request) {
        // Only the URI is used: method, headers and body are ignored, and the client's handlers,
        // redirects and retries never run.
        WebStandIn.Answer answer = WebStandIn.answer(request.getURI().toString());
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, answer.status, answer.status == 200 ? "OK" : "Error");
        ByteArrayEntity entity = new ByteArrayEntity(answer.body);
        entity.setContentType(answer.contentType);
        response.setEntity(entity);
        response.setHeader("Content-Type", answer.contentType);
        return response;
    }
}
