/*
 * The test class is itself the TelegramListener, so fetch results land in its list and noData
 * fields, which each step awaits. The server holds two groups with course ids 7 and 8. Fetching
 * batch "8" must return only the Physics group. Batch "9" matches neither, so it must trigger
 * setNoDataLayout.
 */
package com.tornevo.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tornevo.core.TestServer;
import com.tornevo.core.listener.TelegramListener;
import com.tornevo.core.model.TelegramModel;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A list call whose filter parameter (the batch) changes what the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TelegramViewModelTest implements TelegramListener {

    private ApiServer server;
    private List<TelegramModel> list;
    private boolean noData;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("{\"get/telegram\": ["
                + "{\"id\": \"1\", \"course_id\": \"7\", \"title\": \"Maths group\", \"link\": \"https://t.example/maths\"},"
                + "{\"id\": \"2\", \"course_id\": \"8\", \"title\": \"Physics group\", \"link\": \"https://t.example/physics\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheGroupsOfTheBatchAskedFor() {
        TelegramViewModel viewModel = new TelegramViewModel(RuntimeEnvironment.getApplication());
        viewModel.fetch(this, "8");
        // The test waits because fetch delivers its list asynchronously.
        TestServer.await(() -> list != null);
        assertEquals(1, list.size());
        assertEquals("Physics group", list.get(0).getTitle());

        // list is still set from the first fetch, so the wait is on noData instead.
        viewModel.fetch(this, "9");
        TestServer.await(() -> noData);
        assertTrue(noData);
    }

    @Override
    public void setTelegramList(List<TelegramModel> telegramModelList) {
        list = telegramModelList;
    }

    @Override
    public void setNoDataLayout() {
        noData = true;
    }
}
