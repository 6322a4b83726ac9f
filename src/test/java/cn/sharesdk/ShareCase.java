package cn.sharesdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A share test: the host (ShareHost) started before each test and stopped after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public abstract class ShareCase {
	protected ShareHost host;

	@Before
	public void start() throws Exception {
		host = new ShareHost();
	}

	@After
	public void stop() {
		host.stop();
	}
}
