/*
 * Fills and shows the formula builder's shared current dialog. It sets the bright colour style,
 * sizes the dialog from a fixed base times the frame's scale, and installs a new
 * FrmChartFormulaBuilder built from the stored settings as its content. It then shows the dialog
 * modally at the stored location. Any exception is printed, and the dialog is still brought to the
 * front.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Point;

final class FormulaBuilderOpener implements Runnable
{

  /**
   * The frame's scale sizes the dialog; the dialog itself is the static currentDialog.
   */
  private FrmFormulaBuilderFrame frame;
  private final int mode;
  private final String defaultExtendKey;
  private final String defaultUserParams;
  private final Point activeLocation;
  private final boolean forSpecialists;
  private final boolean readOnly;
  private final boolean showAssetPricer;

  FormulaBuilderOpener(FrmFormulaBuilderFrame paramFrmFormulaBuilderFrame, int paramInt, String paramString1, String paramString2, Point paramPoint, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    this.frame = paramFrmFormulaBuilderFrame;
    this.mode = paramInt;
    this.defaultExtendKey = paramString1;
    this.defaultUserParams = paramString2;
    this.activeLocation = paramPoint;
    this.forSpecialists = paramBoolean1;
    this.readOnly = paramBoolean2;
    this.showAssetPricer = paramBoolean3;
  }

  @Override
  public final void run()
  {
    try
    {
      new CColor(0);
      CColor.style = "Bright";
      CColor.switchColor();
      CColor.style2 = "Bright";
      // With scale 1.5 the size is 2475x1350; the minimum, preferred and maximum sizes are set to
      // the same value.
      FrmFormulaBuilderFrame.currentDialog.setSize((int) (1650.0F * this.frame.scale), (int) (900.0F * this.frame.scale));
      FrmFormulaBuilderFrame.currentDialog.setContentPane(new FrmChartFormulaBuilder(FrmFormulaBuilderFrame.currentDialog, this.mode, this.defaultExtendKey, "", this.defaultUserParams, this.activeLocation, this.forSpecialists, this.readOnly, this.showAssetPricer));
      FrmFormulaBuilderFrame.currentDialog.setTitle(SQLiteAPI.getTranslate("Equation Editor", Jalbevik.lang));
      FrmFormulaBuilderFrame.currentDialog.setLayout(null);
      FrmFormulaBuilderFrame.currentDialog.toFront();
      FrmFormulaBuilderFrame.currentDialog.setMinimumSize(new Dimension((int) (1650.0F * this.frame.scale), (int) (900.0F * this.frame.scale)));
      FrmFormulaBuilderFrame.currentDialog.setPreferredSize(new Dimension((int) (1650.0F * this.frame.scale), (int) (900.0F * this.frame.scale)));
      FrmFormulaBuilderFrame.currentDialog.setMaximumSize(new Dimension((int) (1650.0F * this.frame.scale), (int) (900.0F * this.frame.scale)));
      // setVisible on a modal dialog blocks until the dialog is hidden, so the next steps run only
      // after that.
      FrmFormulaBuilderFrame.currentDialog.setModal(true);
      FrmFormulaBuilderFrame.currentDialog.setVisible(true);
      FrmFormulaBuilderFrame.currentDialog.setLocation(this.activeLocation);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    FrmFormulaBuilderFrame.currentDialog.toFront();
  }
}
