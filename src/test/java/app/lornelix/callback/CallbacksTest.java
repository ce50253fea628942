/*
 * Checks all eight result callbacks against one table of cases. Each Case pairs a callback with a
 * builder of its response body, so every test can loop over all() and drive onSuccess or onFailure
 * with the same inputs. The listeners append to the shared calls list. record clears that list,
 * runs one call and asserts there was exactly one entry, and that entry is what the tests compare.
 * setUp must run before each test, because it builds the Activity and the Cases that the tests
 * read.
 */
package app.lornelix.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import app.payment.sdk.model.ActionResponse;
import app.payment.sdk.model.Data;
import app.payment.sdk.model.Info;
import app.payment.sdk.model.InsertResponse;
import app.payment.sdk.model.IpgReportListResponse;
import app.payment.sdk.model.Item;
import app.payment.sdk.model.ItemResponse;
import app.payment.sdk.model.ItemsResponse;
import app.payment.sdk.model.PublishInfoResponse;
import app.payment.sdk.model.Report;
import app.payment.sdk.model.Status;
import app.payment.sdk.model.VasReportResponse;
import app.payment.sdk.network.api.ApiResponse;
import app.payment.sdk.network.api.ResultCallback;
import app.payment.sdk.network.remote.util.SdkUtils;

import ir.lornelix.core.sdk.CoreLorneLixIpgReportListListener;
import ir.lornelix.core.sdk.CoreLorneLixPublishInfoListener;
import ir.lornelix.core.sdk.CoreLorneLixStorageListener;
import ir.lornelix.core.sdk.CoreLorneLixVasReportListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hands each callback responses as the SDK's network layer does, with listeners that record
 * every call: onResult's values, or "failed <message> <code>".
 */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

    /**
     * This list is not synchronized, and record reads it right after the call returns. So the
     * tests expect every listener call to happen on the test thread, before onSuccess or onFailure
     * returns.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * setUp sets result to "saved", which is why insert and update are expected to report "true
     * saved".
     */
    private final Data data = new Data();
    /**
     * These are single instances, so assertSame can prove that a callback passes on the very
     * object from the body.
     */
    private final Item storedItem = new Item();
    private final Info info = new Info();
    private final Report report = new Report();
    /**
     * setUp assigns these fresh before each test, so no callback carries state over from another
     * test.
     */
    private Case destroy, insert, update, item, items, publishInfo, vasReport, ipgReportList;

    /** A callback with a builder of its body, the body status it succeeds on, and its missing-data code. */
    private final class Case {
        /**
         * Typed as Object so one Case type can hold callbacks of eight different response types.
         * answer only ever hands it a body made by the matching builder.
         */
        final ResultCallback<Object> callback;
        final BiFunction<Status, Boolean, Object> body;
        /**
         * The body status code that the callback takes as success: 200 for storage and publish
         * info, 603 for the VAS report and 604 for the IPG report list.
         */
        final int okStatus;
        /**
         * The code expected in onFailed when the status is right but the data field is null: 10
         * for the five storage callbacks, 8 for publish info and the two reports.
         */
        final int noDataCode;

        @SuppressWarnings("unchecked")
        <T> Case(ResultCallback<T> callback, BiFunction<Status, Boolean, T> body, int okStatus, int noDataCode) {
            // The double cast goes through the wildcard because a direct cast from
            // ResultCallback<T> to ResultCallback<Object> does not compile. It holds because
            // callback and body share the same T.
            this.callback = (ResultCallback<Object>) (ResultCallback<?>) callback;
            // The method reference adapts a function returning T to one returning Object, since
            // generic types are invariant and the function can't be assigned directly.
            this.body = body::apply;
            this.okStatus = okStatus;
            this.noDataCode = noDataCode;
        }

        /** A body with this status (null: none), with or without its data. */
        Object body(Integer status, boolean hasData) {
            // A null status leaves the body's status field null, a case that
            // missingBodyOrStatusFails uses.
            Status s = null;
            if (status != null) {
                s = new Status();
                s.code = status;
            }
            return body.apply(s, hasData);
        }

        /** Hands the callback one response and returns the one call that its listener got. */
        Object answer(int code, String message, Object body) {
            ApiResponse<Object> response = new ApiResponse<>();
            response.code = code;
            response.message = message;
            response.body = body;
            // The message matters because the expected failure text is the message when one is
            // set, otherwise the HTTP code as text. For example, (500, null) gives "failed 500 8".
            return record(() -> callback.onSuccess(response));
        }

        Object ok() {
            // HTTP 200, no message, the callback's own success status, and data present: the
            // single input that all the success tests use.
            return answer(200, null, body(okStatus, true));
        }

        Object record(Runnable call) {
            calls.clear();
            call.run();
            // Exactly one call is required: a callback that reports both a result and a failure,
            // or neither, fails here, labelled with its class name.
            assertEquals(name(), 1, calls.size());
            return calls.get(0);
        }

        String name() {
            // Labels the assertions inside the loops, so a failure shows which callback broke.
            return callback.getClass().getSimpleName();
        }
    }

    /** Listens to every call but the IPG report list's, whose onResult has the same erasure as ItemsListener's. */
    private final class Recorder implements CoreLorneLixStorageListener.DestroyListener,
            CoreLorneLixStorageListener.InsertListener, CoreLorneLixStorageListener.UpdateListener,
            CoreLorneLixStorageListener.ItemListener, CoreLorneLixStorageListener.ItemsListener,
            CoreLorneLixPublishInfoListener, CoreLorneLixVasReportListener {

        @Override public void onResult(boolean success) { calls.add(success); }
        /**
         * Joins success and result with a space: true and "saved" give "true saved". The other
         * overloads add their value unchanged.
         */
        @Override public void onResult(boolean success, String result) { calls.add(success + " " + result); }
        @Override public void onResult(Item item) { calls.add(item); }
        @Override public void onResult(List<Item> items) { calls.add(items); }
        @Override public void onResult(Info info) { calls.add(info); }
        @Override public void onResult(Report report) { calls.add(report); }
        /**
         * One method serves all seven interfaces, since their onFailed signatures are identical.
         */
        @Override public void onFailed(String message, int code) { calls.add("failed " + message + " " + code); }
    }

    @Before
    public void setUp() {
        // A real Activity built by Robolectric, passed to every callback's constructor.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        data.result = "saved";
        Recorder recorder = new Recorder();
        // Its onFailed forwards to the recorder, so IPG failures are recorded in the same text
        // form as all the others.
        CoreLorneLixIpgReportListListener ipgListener = new CoreLorneLixIpgReportListListener() {
            @Override public void onResult(List<Report> reports) { calls.add(reports); }
            @Override public void onFailed(String message, int code) { recorder.onFailed(message, code); }
        };
        // Each builder puts the given status into the body, and the shared object into the data
        // field when has is true, else null. The last two arguments are okStatus and noDataCode.
        destroy = new Case(new DestroyCallback(recorder, activity), (s, has) -> {
            ActionResponse b = new ActionResponse(); b.status = s; b.data = has ? data : null; return b; }, 200, 10);
        insert = new Case(new InsertCallback(recorder, activity), (s, has) -> {
            InsertResponse b = new InsertResponse(); b.status = s; b.data = has ? data : null; return b; }, 200, 10);
        update = new Case(new UpdateCallback(recorder, activity), (s, has) -> {
            ActionResponse b = new ActionResponse(); b.status = s; b.data = has ? data : null; return b; }, 200, 10);
        item = new Case(new ItemCallback(recorder, activity), (s, has) -> {
            ItemResponse b = new ItemResponse(); b.status = s; b.item = has ? storedItem : null; return b; }, 200, 10);
        items = new Case(new ItemsCallback(recorder, activity), (s, has) -> {
            // List.of builds a new list on each call, so itemsPassesTheList compares with
            // assertEquals, not assertSame.
            ItemsResponse b = new ItemsResponse(); b.status = s; b.items = has ? List.of(storedItem) : null; return b; }, 200, 10);
        publishInfo = new Case(new PublishInfoCallback(recorder, activity), (s, has) -> {
            PublishInfoResponse b = new PublishInfoResponse(); b.status = s; b.info = has ? info : null; return b; }, 200, 8);
        vasReport = new Case(new VasReportCallback(recorder, activity), (s, has) -> {
            VasReportResponse b = new VasReportResponse(); b.status = s; b.report = has ? report : null; return b; }, 603, 8);
        ipgReportList = new Case(new IpgReportListCallback(ipgListener, activity), (s, has) -> {
            IpgReportListResponse b = new IpgReportListResponse(); b.status = s; b.reports = has ? List.of(report) : null; return b; }, 604, 8);
    }

    /**
     * Each loop stops at the first Case that fails, so the cases after it go unchecked in that
     * run.
     */
    private List<Case> all() {
        return List.of(destroy, insert, update, item, items, publishInfo, vasReport, ipgReportList);
    }

    @Test
    public void destroyReportsSuccess() {
        assertEquals(true, destroy.ok());
    }

    @Test
    public void insertPassesTheResult() {
        assertEquals("true saved", insert.ok());
    }

    @Test
    public void updatePassesTheResult() {
        assertEquals("true saved", update.ok());
    }

    @Test
    public void itemPassesTheItem() {
        assertSame(storedItem, item.ok());
    }

    @Test
    public void itemsPassesTheList() {
        assertEquals(List.of(storedItem), items.ok());
    }

    @Test
    public void publishInfoPassesTheInfo() {
        assertSame(info, publishInfo.ok());
    }

    @Test
    public void vasReportPassesTheReportOnStatus603() {
        assertSame(report, vasReport.ok());
    }

    @Test
    public void ipgReportListPassesTheListOnStatus604() {
        assertEquals(List.of(report), ipgReportList.ok());
    }

    @Test
    public void requestFailurePassesTheErrorAndItsCode() {
        // A numeric error text is expected as both the message and, through SdkUtils.getErrorCode,
        // the code: "404" gives "failed 404 404".
        for (Case c : all())
            assertEquals(c.name(), "failed 404 404", c.record(() -> c.callback.onFailure(new IOException(), "404")));
    }

    @Test
    public void failureTextThatIsNoNumberGivesCode8() {
        // Text that is not a number falls back to code 8. getErrorCode(null) also gives 8, because
        // Integer.parseInt throws NumberFormatException on null.
        for (Case c : all())
            assertEquals(c.name(), "failed timeout 8", c.record(() -> c.callback.onFailure(new IOException(), "timeout")));
        assertEquals(8, SdkUtils.getErrorCode(null));
    }

    @Test
    public void httpCodeOtherThan200FailsWithTheMessageElseTheCode() {
        for (Case c : all()) {
            // The body is otherwise valid, so the failure comes from the HTTP code alone, and the
            // code is 8 with or without a message.
            assertEquals(c.name(), "failed 500 8", c.answer(500, null, c.body(c.okStatus, true)));
            assertEquals(c.name(), "failed Server Error 8", c.answer(500, "Server Error", c.body(c.okStatus, true)));
        }
    }

    @Test
    public void bodyStatusOtherThanTheSuccessStatusFails() {
        // Picks a status other than okStatus: 603 for the callbacks that want 200, and 200 for the
        // VAS and IPG callbacks, which want 603 and 604.
        for (Case c : all())
            assertEquals(c.name(), "failed 200 8", c.answer(200, null, c.body(c.okStatus == 200 ? 603 : 200, true)));
    }

    @Test
    public void missingBodyOrStatusFails() {
        for (Case c : all()) {
            // A null body and a body with a null status are both expected to fail with code 8 and
            // the HTTP code as text, not with the missing-data code.
            assertEquals(c.name(), "failed 200 8", c.answer(200, null, null));
            assertEquals(c.name(), "failed 200 8", c.answer(200, null, c.body(null, true)));
        }
    }

    @Test
    public void missingDataFailsWith10ForStorageAnd8ForReports() {
        // The message "OK" shows that this failure carries the message: insert should give "failed
        // OK 10" and vasReport "failed OK 8".
        for (Case c : all())
            assertEquals(c.name(), "failed OK " + c.noDataCode, c.answer(200, "OK", c.body(c.okStatus, false)));
    }

    @Test
    public void nullResponseFailsWithTheResponseIsNullText() {
        // A null response must fail with fixed text and code 8, so a callback has to check for
        // null before reading any field.
        for (Case c : all())
            assertEquals(c.name(), "failed Response is null 8", c.record(() -> c.callback.onSuccess(null)));
    }
}
