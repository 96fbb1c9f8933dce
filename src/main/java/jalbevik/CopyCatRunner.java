/*
 * Runs on its own thread: it builds a CopyCatData from the owner board's seriesData, starts it,
 * then clears the board's busy flag.
 */
package jalbevik;

final class CopyCatRunner extends Thread
{
	private BackgroundRunAction owner;
	
	CopyCatRunner(final BackgroundRunAction owner)
	{
		super();
		this.owner = owner;
	}
	@Override
	public final void run()
	{
		CopyCatData cc = new CopyCatData(this.owner.board.seriesData);
		cc.start();
		this.owner.board.busy = false;

	}
}
