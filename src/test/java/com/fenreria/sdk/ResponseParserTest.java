/*
 * Tests ResponseParser, which reads a JSON reply's status and message fields. On status 0 it
 * passes the converted "data" to onSuccess; otherwise it reports a code, message and raw body to
 * onFailure. HTTP and I/O errors map to negative codes.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private final List<String> told = new ArrayList<>();
    private final ResponseParser<Integer> parser = new ResponseParser<>(
            json -> json.getAsJsonObject().get("data").getAsInt(),
            new ResponseCallback<Integer>() {
                public void onSuccess(Integer body) { told.add("ok " + body); }
                public void onFailure(int code, String msg, String raw) { told.add(code + " " + msg + " " + raw); }
            });

    @Test
    public void statusZeroGivesTheConvertedValue() {
        parser.onResponse("{\"code\":0,\"data\":7}");
        parser.onResponse("{\"ret\":0,\"data\":8}");
        // code 0 wins over ret 5, so code is read first.
        parser.onResponse("{\"code\":0,\"ret\":5,\"data\":9}");
        assertEquals(List.of("ok 7", "ok 8", "ok 9"), told);
    }

    @Test
    public void otherStatusGivesTheFirstNonEmptyMessage() {
        // user_msg is empty and skipped, and message is taken before msg.
        String raw = "{\"ret\":3,\"user_msg\":\"\",\"message\":\"busy\",\"msg\":\"later\"}";
        parser.onResponse(raw);
        // A reply with no status field gives -1000 with a null message.
        parser.onResponse("{\"data\":1}");
        assertEquals(List.of("3 busy " + raw, "-1000 null {\"data\":1}"), told);
    }

    @Test
    public void badJsonFails() {
        parser.onResponse("not json");
        assertEquals(1, told.size());
        // The message comes from the JSON parser, so only the code and the raw text are checked.
        assertEquals(true, told.get(0).startsWith("-1000 ") && told.get(0).endsWith(" not json"));
    }

    @Test
    public void httpErrorsMapToTheirCodes() {
        parser.onError(new HttpClient.HttpResponse<>(404, "nf"), null);
        parser.onError(new HttpClient.HttpResponse<>(503, "down"), null);
        parser.onError(null, new IOException("Read timeout"));
        parser.onError(null, new IOException("reset"));
        // A 404 maps to -1005 and a 503 to -1002, both with empty messages and the body as raw;
        // the Read timeout exception gives -1003, and any other exception gives -1001 with its
        // message.
        assertEquals(List.of("-1005  nf", "-1002  down", "-1003  null", "-1001 reset null"), told);
    }
}
