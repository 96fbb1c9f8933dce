package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The start path against the replacement service, as a user starts it. First of all test classes: the
// desktop's session is one per JVM, and the refused login must come before the others log in.
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DesktopStartTest {

	@Test
	@Order(1)
	void aWrongPasswordIsRefused() throws Exception {
		assertFalse(DesktopSession.logIn(DesktopSession.USER, "NotThePassword1"));
		assertFalse(Desktop.ready);
	}

	@Test
	@Order(2)
	void loggingInBringsUpTheDashboardBar() throws Exception {
		assertTrue(DesktopSession.logIn(DesktopSession.USER, DesktopSession.PASSWORD));
		assertEquals("500", Desktop.companyid);
		assertTrue(DesktopSession.find(Desktop.menuFrame, DashBoardMenu.class).isShowing());
	}
}
