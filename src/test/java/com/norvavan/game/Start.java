/*
 * Runs the game and plays a script of steps. Steps are split on semicolons or newlines, and each
 * is a verb followed by its arguments. After every step, the screen's state and the player's
 * counts are printed. A press that makes the game exit stops the run early.
 */
package com.norvavan.game;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game as its host does and takes steps from -Dsteps ("tap Button; wait 2")
 * or -DstepsFile, printing the screen after each. Run it with: mvn -B test -Dtest=Start -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// With no script, "" splits into one empty step, which is skipped, so only the start
		// screen is printed.
		String steps = System.getProperty("steps", "");
		// A steps file, when given, replaces -Dsteps.
		if (System.getProperty("stepsFile") != null)
			steps = new String(Files.readAllBytes(Paths.get(System.getProperty("stepsFile"))), "UTF-8");
		GameHost host = new GameHost();
		host.waitFor("the title screen", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		print(host, "start");
		for (String step : steps.split("[;\n]")) {
			// Splitting with a limit of 2 keeps the rest whole in w[1], so type and press receive
			// text with its spaces intact.
			String[] w = step.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "":
				continue;
			case "tap":
				// Two numeric arguments are screen coordinates; anything else is a node name.
				if (a.length == 2 && a[0].matches("[0-9.]+"))
					host.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
				else
					host.tap(a[0]);
				break;
			case "drag":
				// The arguments are from x, from y, to x, to y and the duration in seconds.
				host.drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]),
						Float.parseFloat(a[3]), Double.parseDouble(a[4]));
				break;
			case "hold":
				host.hold(a[0], Double.parseDouble(a[1]));
				break;
			case "type":
				host.type(w[1]);
				break;
			case "press":
				// A true result means the game has exited, so the host is stopped and the
				// remaining steps are dropped.
				if (host.press(w[1])) {
					System.out.println("== " + step.trim() + "\n  the game exits");
					host.stop();
					return;
				}
				break;
			case "back":
				host.back();
				break;
			case "wait":
				host.waitSeconds(Double.parseDouble(a[0]));
				break;
			default:
				// An unknown verb aborts the whole run rather than being skipped.
				throw new IllegalArgumentException("unknown step: " + step);
			}
			print(host, step.trim());
		}
		host.stop();
	}

	private static void print(GameHost host, String step) {
		System.out.println("== " + step + "\n" + host.state() + "  " + GameHost.counts());
	}
}
