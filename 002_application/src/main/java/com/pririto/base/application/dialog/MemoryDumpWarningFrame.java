/*
 * Shows a small, non-resizable orange frame holding the given message near the right screen edge
 * and closes it after a delay. show posts all of its work through EDT.later. There it builds the
 * frame, places it with ScreenLayouter, shows it, and starts a DelayedExecutable with a ten-second
 * LeadingDelay. When that runs, it hides and disposes the frame, again through EDT.later. Each
 * call to show creates and later closes its own frame.
 */
package com.pririto.base.application.dialog;

import com.pririto.base.gui.ScreenLayouter;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.threading.DelayedExecutable;
import com.pririto.base.threading.delay.LeadingDelay;

import java.awt.Color;

import javax.measure.unit.SI;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jscience.physics.amount.Amount;

public class MemoryDumpWarningFrame
{
	private final String message;

	public MemoryDumpWarningFrame(final String message)
	{
		this.message = message;
	}

	protected JFrame createMessageFrame()
	{
		JPanel content = new JPanel();
		content.setOpaque(true);
		content.setBackground(Color.ORANGE);
		JLabel messageLabel = new JLabel(message);
		content.add(messageLabel);

		JFrame result = new JFrame("Memory dump notification");
		result.setResizable(false);
		result.getContentPane().add(content);
		result.pack();
		return result;
	}

	public void show()
	{
		EDT.later(() -> {
			final JFrame messageFrame = createMessageFrame();
			new ScreenLayouter().alignAtRightEdge(messageFrame, 100);
			messageFrame.setVisible(true);

			final DelayedExecutable frameCloser = new DelayedExecutable("frame closer",
					new LeadingDelay(Amount.valueOf(10L, SI.SECOND)))
			{
				@Override
				protected void executeFunctionality()
				{
					// Hiding and disposing are posted through EDT.later, the same way the frame
					// was created and shown.
					EDT.later(() -> {
						messageFrame.setVisible(false);
						messageFrame.dispose();
					});
				}
			};

			frameCloser.startExecution();
		});

	}
}
