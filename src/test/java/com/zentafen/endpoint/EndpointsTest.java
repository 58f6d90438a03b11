package com.zentafen.endpoint;

import static org.junit.Assert.assertEquals;

import com.game.matchapi.model.MatchIdsResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class EndpointsTest {

  @Before
  public void clearRoot() {
    System.clearProperty("battlewords.api.root");
  }

  private static MatchEndpoint client() {
    return new MatchEndpoint.Builder(new NetHttpTransport(), new GsonFactory(), null).build();
  }

  @Test
  public void rootUrlComesFromTheSettingElseTheDefault() throws Exception {
    assertEquals("https://match-service.example/_ah/api/", client().getRootUrl());

    System.setProperty("battlewords.api.root", "http://127.0.0.1:8089/_ah/api/");
    MatchEndpoint.GetMatch request = client().getMatch(42L, "tok");
    assertEquals("http://127.0.0.1:8089/_ah/api/bwmatchendpoint/v1/get_match?accessToken=tok&id=42",
        request.buildHttpRequestUrl().build());
  }

  @Test
  public void responseWithJsonStringIdsParses() throws Exception {
    MatchIdsResponse response = client().getJsonFactory().fromString(
        "{\"matchList\":[\"7\",\"9000000000\"],\"error\":{\"errorCode\":400}}", MatchIdsResponse.class);
    assertEquals(Arrays.asList(7L, 9000000000L), response.getMatchList());
    assertEquals(Integer.valueOf(400), response.getError().getErrorCode());
  }
}
