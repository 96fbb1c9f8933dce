/*
 * Reacts to clicks and mouse moves on the dashboard's category chart by reading and writing fields
 * of the shared DashBoard. A double-click on an axis opens a dialog. Its "label|upper|lower"
 * result is applied to the range axis at the board's axisIndex4 and recorded in lists 2 to 4 of
 * axisIndexes. A right-click on a subplot enables and marks popup items to match the selected
 * series or annotation, rebuilds the move and duplicate menus from the list of all dashboards, and
 * then shows the popup. Mouse moves draw a dashed crosshair: a domain marker on the hovered
 * category and, depending on crosshairMode, range markers at series values or at the pointer
 * height.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.AxisEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedAreaRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.Layer;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.category.CategoryDataset;

/**
 * Holds only a reference to the board, and every branch works through the board's fields, so it
 * must be built with the board whose chart panel it listens to.
 */
final class ChartMouseHandler
  implements ChartMouseListener
{
  /**
   * Board whose chart panel, plot, menus and state flags are read and changed here; the menu
   * listeners created below reach it through this handler.
   */
  DashBoard board;
  
  ChartMouseHandler(DashBoard board)
  {
    this.board = board;
  }
  
  /**
   * Handles every click: a double-click on an axis ends after the axis dialog, and only a
   * right-click on a found subplot opens the popup menu.
   */
  public final void chartMouseClicked(ChartMouseEvent event)
  {
    ChartEntity entity = event.getEntity();
    // busy is cleared at the start of each click and set again only after the popup is shown, so
    // the check below depends only on subplotLocked and autoScroll.
    this.board.busy = false;
    // Converts the trigger's screen position into Java2D chart coordinates, which the plot
    // rendering info needs to find the subplot under the pointer.
    Point2D point = this.board.chartPanel.translateScreenToJava2D(new Point(event.getTrigger().getX(), event.getTrigger().getY()));
    if ((!this.board.busy) && (!this.board.subplotLocked) && (!this.board.autoScroll)) {
      // Stores the clicked subplot; getSubplotIndex gives -1 when the point is in no subplot, and
      // the right-click branch then shows no popup.
      this.board.subplotIndex2 = this.board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(point);
    }
    // The entity's URL text is kept as the area type; with no series selected, the popup enables
    // the colour item when this text contains "Area".
    this.board.areaType = entity.getURLText();
    // Runs on every click before either branch, with the same arguments the move handler passes.
    DashBoard.access$1900(this.board, event, true);
    // Axis properties are edited only on a double-click on an axis entity; any other click falls
    // through to the popup check.
    if (((entity instanceof AxisEntity)) && (event.getTrigger().getClickCount() == 2))
    {
      // Defaults shown in the dialog when no axis is selected, that is when axisIndex4 is -1.
      String lowerBound = "0";
      String upperBound = "1";
      String label = "";
      // The array is sized by the board's next axis index; only the slot at axisIndex4 is filled,
      // and that same slot is written after the dialog.
      int i = this.board.getNextAxisIndex();
      ValueAxis[] axes = new ValueAxis[i];
      if (this.board.axisIndex4 != -1)
      {
        axes[this.board.axisIndex4] = this.board.categoryPlot.getRangeAxis(this.board.axisIndex4);
        lowerBound = String.valueOf(axes[this.board.axisIndex4].getLowerBound());
        upperBound = String.valueOf(axes[this.board.axisIndex4].getUpperBound());
        label = axes[this.board.axisIndex4].getLabel();
      }
      // The dialog opens 100 pixels left of the pointer and receives the current label, upper
      // bound and lower bound in that order.
      ValueBox2 valueBox = new ValueBox2(new JDialog(), new Point(MouseInfo.getPointerInfo().getLocation().x - 100, MouseInfo.getPointerInfo().getLocation().y), SQLiteAPI.getTranslate("Axis Properties", Jalbevik.lang), label, upperBound, lowerBound);
      String selection = valueBox.getSelectionValue();
      // A null selection means the dialog gave no result, so the axis is left unchanged.
      if (selection == null) {
        return;
      }
      // selection is "label|upper|lower"
      String[] parts = selection.split("\\|", -1);
      // Parsing happens inside the try, so a non-numeric or missing part is caught, and any bound
      // set before the failure stays applied.
      try
      {
        // For a selection of "Price|50|10" the upper bound becomes 50.0, the lower bound 10.0 and
        // the label Price.
        axes[this.board.axisIndex4].setUpperBound(Double.parseDouble(parts[1]));
        axes[this.board.axisIndex4].setLowerBound(Double.parseDouble(parts[2]));
        axes[this.board.axisIndex4].setLabel(parts[0]);
        // Lists 2, 3 and 4 of axisIndexes hold the lower bound, the upper bound and the label text
        // per axis index; when a list is too short the value is inserted, which works only when
        // its length equals axisIndex4.
        if (((ArrayList)this.board.axisIndexes.get(2)).size() <= this.board.axisIndex4) {
          ((ArrayList)this.board.axisIndexes.get(2)).add(this.board.axisIndex4, parts[2]);
        } else {
          ((ArrayList)this.board.axisIndexes.get(2)).set(this.board.axisIndex4, parts[2]);
        }
        // Upper bound text, kept by the same insert-or-replace rule.
        if (((ArrayList)this.board.axisIndexes.get(3)).size() <= this.board.axisIndex4) {
          ((ArrayList)this.board.axisIndexes.get(3)).add(this.board.axisIndex4, parts[1]);
        } else {
          ((ArrayList)this.board.axisIndexes.get(3)).set(this.board.axisIndex4, parts[1]);
        }
        // Label text, kept by the same insert-or-replace rule.
        if (((ArrayList)this.board.axisIndexes.get(4)).size() <= this.board.axisIndex4) {
          ((ArrayList)this.board.axisIndexes.get(4)).add(this.board.axisIndex4, parts[0]);
        } else {
          ((ArrayList)this.board.axisIndexes.get(4)).set(this.board.axisIndex4, parts[0]);
        }
      }
      catch (Exception e) {}
      // Returns so that a double-click on an axis does not also open the popup menu.
      return;
    }
    // Button 3 is the right mouse button in MouseEvent; the popup needs a subplot found at the
    // click point.
    if ((event.getTrigger().getButton() == 3) && (this.board.subplotIndex2 != -1))
    {
      this.board.initializeCategoryPopupMenu();
      // Viewing and editing data need a selected series, and seriesIndex -1 means none is
      // selected.
      if (this.board.seriesIndex == -1)
      {
        this.board.viewDataItem.setEnabled(false);
        this.board.editDataItem.setEnabled(false);
      }
      else
      {
        this.board.viewDataItem.setEnabled(true);
        this.board.editDataItem.setEnabled(true);
      }
      // bucketValues holds one Boolean per subplot that picks the checked or unchecked legend
      // icon; icons are 15 pixels times the board scale, so scale 1.5 gives 22 after the int cast.
      if (((Boolean)this.board.bucketValues.get(this.board.subplotIndex2)).booleanValue()) {
        this.board.legendItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "checked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
      } else {
        this.board.legendItem.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "unchecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
      }
      this.board.trendLinesMenu.setEnabled(true);
      // Count of range axis items in the axis menu; the item at index j is the extra entry after
      // them.
      int j = this.board.getNextAxisIndex();
      // Delete is available only while an annotation is selected.
      if (this.board.annotationSelected) {
        this.board.deleteItem.setEnabled(true);
      } else {
        this.board.deleteItem.setEnabled(false);
      }
      // With an annotation selected, the menus act on the legend annotation: colour, line style
      // and font size are enabled, and chart type, axis and thickness are disabled.
      if (this.board.annotationSelected)
      {
        this.board.colorItem.setEnabled(true);
        this.board.chartTypeMenu.setEnabled(false);
        this.board.axisMenu.setEnabled(false);
        this.board.lineStyleMenu.setEnabled(true);
        this.board.thicknessMenu.setEnabled(false);
        this.board.fontSizeMenu.setEnabled(true);
        // Both submenus are emptied and rebuilt on each right-click, so items and listeners do not
        // pile up across clicks.
        this.board.thicknessMenu.removeAll();
        this.board.fontSizeMenu.removeAll();
        ButtonGroup thicknessGroup = new ButtonGroup();
        JMenuItem[] thicknessItems = new JMenuItem[10];
        // Ten thickness items labelled 0.5 to 5.0 in steps of 0.5; m = 3 gives "2.0".
        for (int m = 0; m <= 9; m++)
        {
          thicknessItems[m] = new JMenuItem(String.valueOf(m * 0.5D + 0.5D));
          float f = Float.parseFloat(thicknessItems[m].getText());
          this.board.thicknessMenu.add(thicknessItems[m]);
          thicknessItems[m].setBackground(CColor.colorBG2);
          thicknessItems[m].setForeground(CColor.colorFG);
          thicknessGroup.add(thicknessItems[m]);
          // Each item gives its parsed value to ValueMenuListener, which passes it to the board.
          thicknessItems[m].addActionListener(new ValueMenuListener(this, f));
          if (thicknessItems[m].getText().equals(String.valueOf((int)((TextTitle)this.board.categoryLegendAnnotation.getTitle()).getFont().getSize2D()))) {
            thicknessItems[m].setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
          }
        }
        ButtonGroup fontGroup = new ButtonGroup();
        JMenuItem[] fontItems = new JMenuItem[13];
        // Thirteen font sizes from 8 to 20; k = 4 gives "12".
        for (int k = 0; k <= 12; k++)
        {
          fontItems[k] = new JMenuItem(String.valueOf(k + 8));
          float f2 = Float.parseFloat(fontItems[k].getText());
          this.board.fontSizeMenu.add(fontItems[k]);
          fontItems[k].setBackground(CColor.colorBG2);
          fontItems[k].setForeground(CColor.colorFG);
          fontGroup.add(fontItems[k]);
          fontItems[k].addActionListener(new OffsetAction(this, f2));
          // Marks the size equal to the legend title's font size cut to an int, so a size of 12.5
          // marks "12".
          if (fontItems[k].getText().equals(String.valueOf((int)((TextTitle)this.board.categoryLegendAnnotation.getTitle()).getFont().getSize2D()))) {
            fontItems[k].setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
          }
        }
      }
      else
      {
        // Without an annotation, the series menus are enabled only when a series is selected.
        if (this.board.seriesIndex != -1)
        {
          this.board.chartTypeMenu.setEnabled(true);
          // Marks the chart-type item that matches this dataset's renderer; StackedBarRenderer is
          // tested before BarRenderer because in JFreeChart it extends BarRenderer.
          if ((this.board.categoryPlot.getRenderer(this.board.datasetIndex) instanceof LineAndShapeRenderer)) {
            ((JMenuItem)this.board.chartTypeMenu.getMenuComponent(0)).setSelected(true);
          } else if ((this.board.categoryPlot.getRenderer(this.board.datasetIndex) instanceof StackedBarRenderer)) {
            ((JMenuItem)this.board.chartTypeMenu.getMenuComponent(1)).setSelected(true);
          } else if ((this.board.categoryPlot.getRenderer(this.board.datasetIndex) instanceof BarRenderer)) {
            ((JMenuItem)this.board.chartTypeMenu.getMenuComponent(2)).setSelected(true);
          } else if ((this.board.categoryPlot.getRenderer(this.board.datasetIndex) instanceof StackedAreaRenderer)) {
            ((JMenuItem)this.board.chartTypeMenu.getMenuComponent(3)).setSelected(true);
          }
          this.board.axisMenu.setEnabled(true);
          // bucketCount receives the index of the range axis this dataset is mapped to, so the
          // matching axis item gets the checked icon.
          this.board.bucketCount = this.board.categoryPlot.getRangeAxisIndex(this.board.categoryPlot.getRangeAxisForDataset(this.board.datasetIndex));
          // Axis items 0 to j-1 each get a radio icon, checked only for the dataset's own axis.
          for (int k = 0; k <= j - 1; k++)
          {
            if (this.board.bucketCount == k) {
              ((JMenuItem)this.board.axisMenu.getMenuComponent(k)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
            } else {
              ((JMenuItem)this.board.axisMenu.getMenuComponent(k)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiounchecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
            }
            ((JMenuItem)this.board.axisMenu.getMenuComponent(k)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
          }
          ((JMenuItem)this.board.axisMenu.getMenuComponent(j)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
          // The extra axis item at index j is enabled only when hasMultipleSeries returns true.
          if (this.board.hasMultipleSeries()) {
            ((JMenuItem)this.board.axisMenu.getMenuComponent(j)).setEnabled(true);
          } else {
            ((JMenuItem)this.board.axisMenu.getMenuComponent(j)).setEnabled(false);
          }
          // Thickness items are rebuilt here with ScaleAction listeners in place of the
          // annotation's ValueMenuListener ones.
          this.board.thicknessMenu.removeAll();
          JMenuItem[] widthItems = new JMenuItem[10];
          ButtonGroup widthGroup = new ButtonGroup();
          for (int n = 0; n <= 9; n++)
          {
            widthItems[n] = new JMenuItem(String.valueOf(n * 0.5D + 0.5D));
            float f1 = Float.parseFloat(widthItems[n].getText());
            this.board.thicknessMenu.add(widthItems[n]);
            widthItems[n].setBackground(CColor.colorBG2);
            widthItems[n].setForeground(CColor.colorFG);
            widthGroup.add(widthItems[n]);
            widthItems[n].addActionListener(new ScaleAction(this, f1));
          }
          if (this.board.seriesIndex != -1)
          {
            // The stored width for this dataset and series is matched against item texts as a
            // float string, so a width of 1.5f marks the item "1.5".
            float f = ((Float)((ArrayList)this.board.seriesWidths.get(this.board.datasetIndex)).get(this.board.seriesIndex)).floatValue();
            // seriesLabels holds a line style name per series, compared with the lower-cased text
            // of each line style item.
            String lineStyle = (String)((ArrayList)this.board.seriesLabels.get(this.board.datasetIndex)).get(this.board.seriesIndex);
            for (int i1 = 0; i1 <= this.board.thicknessMenu.getMenuComponentCount() - 1; i1++)
            {
              if (((JMenuItem)this.board.thicknessMenu.getMenuComponent(i1)).getText().equals(String.valueOf(f))) {
                ((JMenuItem)this.board.thicknessMenu.getMenuComponent(i1)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
              } else {
                ((JMenuItem)this.board.thicknessMenu.getMenuComponent(i1)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiounchecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
              }
              ((JMenuItem)this.board.thicknessMenu.getMenuComponent(i1)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
            }
            for (int i2 = 0; i2 <= this.board.lineStyleMenu.getMenuComponentCount() - 1; i2++)
            {
              if (((JMenuItem)this.board.lineStyleMenu.getMenuComponent(i2)).getText().toLowerCase().equals(lineStyle)) {
                ((JMenuItem)this.board.lineStyleMenu.getMenuComponent(i2)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiochecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
              } else {
                ((JMenuItem)this.board.lineStyleMenu.getMenuComponent(i2)).setIcon(CommonMethods.resizeIcon(new ImageIcon(this.board.iconPath + "radiounchecked.png"), (int)(15.0F * this.board.scale), (int)(15.0F * this.board.scale)));
              }
              ((JMenuItem)this.board.lineStyleMenu.getMenuComponent(i2)).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
            }
            this.board.colorItem.setEnabled(true);
            this.board.thicknessMenu.setEnabled(true);
            this.board.fontSizeMenu.setEnabled(false);
            this.board.lineStyleMenu.setEnabled(true);
          }
          else
          {
            // With no series, the colour item is disabled when the entity had no URL text and
            // enabled when that text contains "Area"; any other text leaves it as it was.
            if (this.board.areaType == null) {
              this.board.colorItem.setEnabled(false);
            } else if (this.board.areaType.contains("Area")) {
              this.board.colorItem.setEnabled(true);
            }
            this.board.thicknessMenu.setEnabled(false);
            this.board.fontSizeMenu.setEnabled(false);
            this.board.lineStyleMenu.setEnabled(false);
          }
        }
        else
        {
          // No annotation and no series: every series menu is disabled.
          this.board.chartTypeMenu.setEnabled(false);
          this.board.colorItem.setEnabled(false);
          this.board.axisMenu.setEnabled(false);
          this.board.thicknessMenu.setEnabled(false);
          this.board.fontSizeMenu.setEnabled(false);
          this.board.lineStyleMenu.setEnabled(false);
        }
      }
      // Dashboard paths arrive joined by the separator "!|%"; each one becomes both a move item
      // and a duplicate item at the same index.
      String[] dashboards = Desktop.getAllDashboard().split(new String("\\!\\|\\%"), -1);
      this.board.moveChartMenu.removeAll();
      this.board.duplicateChartMenu.removeAll();
      JMenuItem[] moveItems = new JMenuItem[dashboards.length];
      final ButtonGroup moveGroup = new ButtonGroup();
      final JMenuItem[] duplicateItems = new JMenuItem[dashboards.length];
      ButtonGroup duplicateGroup = new ButtonGroup();
      for (int n = 0; n <= dashboards.length - 1; n++)
      {
        // file name without folder and extension, with escaped separators restored
        String name = dashboards[n].split("\\/", -1)[(dashboards[n].split("\\/", -1).length - 1)].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/");
        // A path such as "boards/Sales.db" gives the item text "Sales", with "%5C" and "%2F"
        // turned back into a backslash and a slash.
        moveItems[n] = new JMenuItem(name);
        duplicateItems[n] = new JMenuItem(name);
        this.board.moveChartMenu.add(moveItems[n]);
        moveGroup.add(moveItems[n]);
        this.board.duplicateChartMenu.add(duplicateItems[n]);
        duplicateGroup.add(duplicateItems[n]);
        moveItems[n].setBackground(CColor.colorBG2);
        moveItems[n].setForeground(CColor.colorFG);
        moveItems[n].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
        duplicateItems[n].setBackground(CColor.colorBG2);
        duplicateItems[n].setForeground(CColor.colorFG);
        duplicateItems[n].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.board.scale));
        // The loop index is copied so that each listener keeps the dashboard position it was built
        // for.
        final int i3 = n;
        // Move items use ChartCloseIntAction and duplicate items use ShowIntAction, each given the
        // dashboard's index.
        moveItems[n].addActionListener(new ChartCloseIntAction(this, i3));
        duplicateItems[n].addActionListener(new ShowIntAction(this, i3));
      }
      // The pointer's screen position is saved in pageIndex and decimals2 before the popup opens.
      this.board.pageIndex = MouseInfo.getPointerInfo().getLocation().x;
      this.board.decimals2 = MouseInfo.getPointerInfo().getLocation().y;
      this.board.popupMenu.show(event.getTrigger().getComponent(), event.getTrigger().getX(), event.getTrigger().getY());
      // busy stays true while the popup is open; the next click and ValueMenuListener clear it.
      this.board.busy = true;
    }
  }
  
  /**
   * Redraws the crosshair on every move: in modes 0 and 2 the domain marker follows the hovered
   * category, and range markers are rebuilt from series values in mode 0 or from the pointer
   * height in mode 2.
   */
  public final void chartMouseMoved(ChartMouseEvent event)
  {
    EnhancedCategoryAxis domainAxis = (EnhancedCategoryAxis)this.board.categoryPlot.getDomainAxis();
    // axes is sized by the number of range axes and is filled only in mode 2.
    int j = this.board.categoryPlot.getRangeAxisCount();
    ValueAxis[] axes = new ValueAxis[j];
    
    DashBoard.access$1900(this.board, event, true);
    Rectangle2D dataArea = this.board.chartPanel.getScreenDataArea();
    // k becomes the hovered column and is reused in mode 0 to read each series value for the range
    // markers.
    int k = -1;
    // Old markers are cleared first so that only the current pointer position is drawn.
    this.board.categoryPlot.clearDomainMarkers();
    if ((this.board.crosshairMode == 0) || (this.board.crosshairMode == 2)) {
      // Each dataset is scanned for a column whose start-to-end span contains the pointer x; when
      // one is found, setting ds to the dataset count ends the outer loop after this dataset's
      // marker is added.
      for (int ds = 0; ds <= this.board.categoryPlot.getDatasetCount() - 1; ds++)
      {
        CategoryDataset dataset = this.board.categoryPlot.getDataset(ds);
        if (dataset != null)
        {
          // k starts at 0 for each dataset, so when no column contains the pointer the first
          // category is marked.
          k = 0;
          for (int column = 0; column <= dataset.getColumnCount() - 1; column++)
          {
            double start = 0.0D;
            double end = 0.0D;
            try
            {
              // Category bounds are computed for the bottom edge in screen pixels, matching the
              // screen data area and the trigger x; a failure leaves both at 0.
              start = domainAxis.getCategoryStart(column, dataset.getColumnCount(), dataArea, RectangleEdge.BOTTOM);
              end = domainAxis.getCategoryEnd(column, dataset.getColumnCount(), dataArea, RectangleEdge.BOTTOM);
            }
            catch (Exception e) {}
            // A column is skipped when the pointer is before its start or after its end; with a
            // span of 100 to 140, x = 120 matches.
            if ((start > event.getTrigger().getX()) || (end < event.getTrigger().getX())) {
              continue;
            }
            k = column;
            ds = this.board.categoryPlot.getDatasetCount();
            break;
          }
          if (dataset.getColumnCount() != 0)
          {
            this.board.categoryMarker = new CategoryMarker(dataset.getColumnKey(k));
            this.board.categoryMarker.setLabel(dataset.getColumnKey(k).toString());
            this.board.categoryMarker.setDrawAsLine(true);
            this.board.categoryMarker.setStroke(new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 6.0F, 6.0F }, 0.0F));
            // The label goes to the right of the line when the average of the lower and upper
            // margins is negative, and to the left otherwise.
            if (0.0D > (domainAxis.getLowerMargin() + domainAxis.getUpperMargin()) / 2.0D)
            {
              this.board.categoryMarker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
              this.board.categoryMarker.setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
            }
            else
            {
              this.board.categoryMarker.setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
              this.board.categoryMarker.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
            }
            this.board.categoryMarker.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.board.scale));
            this.board.categoryMarker.setLabelPaint(CColor.colorFG);
            this.board.categoryMarker.setPaint(Color.ORANGE);
            this.board.categoryPlot.addDomainMarker(this.board.categoryMarker, Layer.FOREGROUND);
          }
        }
      }
    }
    // Range markers are cleared in every mode, so in any mode other than 0 and 2 none are drawn.
    this.board.categoryPlot.clearRangeMarkers();
    if (this.board.crosshairMode == 0)
    {
      // The loop bound comes from the board's datasets list, and each dataset is read from the
      // plot at the same index.
      int n = this.board.datasets.size();
      for (int i1 = 0; i1 <= n-1; i1++)
      {
        CategoryDataset dataset = this.board.categoryPlot.getDataset(i1);
        double d1 = 0.0D;
        if (dataset != null) {
          for (int i2 = 0; i2 <= dataset.getRowCount() - 1; i2++) {
            // Series painted fully transparent (alpha 0) get no marker.
            if (!this.board.categoryPlot.getRenderer(i1).getSeriesPaint(i2).equals(new Color(0, 0, 0, 0)))
            {
              // Value at the hovered column k; a null value leaves d2 as NaN through the caught
              // exception.
              Number value = this.board.categoryPlot.getDataset(i1).getValue(i2, k);
              double d2 = Double.NaN;
              try
              {
                d2 = value.doubleValue();
              }
              catch (Exception e) {}
              // stacked renderers show the running total
              if (((this.board.categoryPlot.getRenderer(i1).getClass().toString().contains("StackedBarRenderer")) || (this.board.categoryPlot.getRenderer(i1).getClass().toString().contains("StackedAreaRenderer"))) && (!Double.isNaN(d2))) {
                // d1 sums the earlier series of this dataset, so with values 3 and 4 the second
                // marker sits at 7.
                d2 = d1 += d2;
              }
              ((ArrayList)this.board.rangeMarkers.get(i1)).set(i2, new ValueMarker((float)d2));
              // Labels are whole numbers from 1000 up, one decimal from 100 and two below, so
              // 1234.6 shows "1235"; the patterns have no integer digit, so 0.5 shows ".5".
              if (d2 >= 1000.0D)
              {
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabel(String.valueOf(Math.round(d2)));
              }
              else if (d2 >= 100.0D)
              {
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabel(String.valueOf(new DecimalFormat(".#").format(d2)));
              }
              else
              {
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabel(String.valueOf(new DecimalFormat(".##").format(d2)));
              }
              ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabelAnchor(RectangleAnchor.RIGHT);
              ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
              ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 10), this.board.scale));
              // The marker is added to the plot first, and its paint and stroke are set on the
              // same object afterwards.
              this.board.categoryPlot.addRangeMarker(i1, (Marker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2), Layer.FOREGROUND);
              try
              {
                // The label background takes the series colour and the text a colour from
                // getLumColor on its RGB; a paint that is not a Color fails the cast and keeps the
                // default label colours.
                Color seriesColor = (Color)this.board.categoryPlot.getRenderer(i1).getSeriesPaint(i2);
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setPaint(Color.ORANGE);
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabelBackgroundColor(seriesColor);
                ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setLabelPaint(CommonMethods.getLumColor(seriesColor.getRed(), seriesColor.getGreen(), seriesColor.getBlue()));
              }
              catch (Exception e) {}
              ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(i2)).setStroke(new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 6.0F, 6.0F }, 0.0F));
            }
            event.getTrigger().getY();
          }
        }
      }
    }
    else if (this.board.crosshairMode == 2)
    {
      // Mode 2 puts one horizontal marker per dataset at the value under the pointer, measured on
      // range axis 0.
      int n = this.board.datasets.size();
      for (int i1 = 0; i1 <= n-1; i1++)
      {
        double d1 = Double.NaN;
        // Data area of the subplot under the pointer, used to turn the pointer's y into an axis
        // value.
        Rectangle2D area = this.board.chartPanel.getScreenDataArea(event.getTrigger().getX(), event.getTrigger().getY());
        for (int i2 = 0; i2 <= j - 1; i2++) {
          axes[i2] = this.board.categoryPlot.getRangeAxis(i2);
        }
        // If axis 0 is missing or the conversion fails, d1 stays NaN.
        if (axes[0] != null) {
          try
          {
            d1 = axes[0].java2DToValue(event.getTrigger().getY(), area, RectangleEdge.LEFT);
          }
          catch (Exception e) {}
        }
        // Only datasets whose marker list already holds an entry get a marker, and slot 0 is
        // replaced.
        if (((ArrayList)this.board.rangeMarkers.get(i1)).size() != 0)
        {
          ((ArrayList)this.board.rangeMarkers.get(i1)).set(0, new ValueMarker((float)d1));
          if (d1 >= 1000.0D)
          {
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabel(String.valueOf(Math.round(d1)));
          }
          else if (d1 >= 100.0D)
          {
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabel(String.valueOf(new DecimalFormat(".#").format(d1)));
          }
          else
          {
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabel(String.valueOf(new DecimalFormat(".##").format(d1)));
          }
          ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabelAnchor(RectangleAnchor.RIGHT);
          ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
          ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 10), this.board.scale));
          this.board.categoryPlot.addRangeMarker(i1, (Marker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0), Layer.FOREGROUND);
          // A transparent label background and the board foreground colour are used, since this
          // marker belongs to no single series.
          try
          {
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setPaint(Color.ORANGE);
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabelBackgroundColor(new Color(0, 0, 0, 0));
            ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setLabelPaint(CColor.colorFG);
          }
          catch (Exception e) {}
          ((ValueMarker)((ArrayList)this.board.rangeMarkers.get(i1)).get(0)).setStroke(new BasicStroke(1.0F, 1, 1, 0.0F, new float[] { 6.0F, 6.0F }, 0.0F));
        }
      }
      event.getTrigger().getY();
    }
  }
}
