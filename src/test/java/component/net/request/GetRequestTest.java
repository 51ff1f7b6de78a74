package component.net.request;

import static org.junit.Assert.assertEquals;

import okhttp3.HttpUrl;

import org.junit.Test;

public class GetRequestTest {

    @Test
    public void aValueWithAnAmpersandReachesTheQueryWhole() {
        GetRequest request = new GetRequest().url("http://docs.example/search").param("q", "cats & dogs");
        request.buildHeader();
        request.buildRequest();

        HttpUrl url = request.builder.build().url();
        assertEquals("cats & dogs", url.queryParameter("q"));
        assertEquals(1, url.querySize());
    }
}
