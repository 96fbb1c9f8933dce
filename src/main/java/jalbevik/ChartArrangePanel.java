/*
 * Builds the panel for arranging charts: a chart-order table for the current dashboard, a
 * reorderable monitor list, spinners for charts per row and column, an apply-to-all check box, an
 * Identify button and OK. The constructor connects each control to its listener. Those listeners
 * read the package-visible fields here, and ArrangeOkListener turns them into the final rearrange
 * call. The monitor list model belongs to the DashBoardMenu, so an order entered earlier survives
 * when the panel is built again; the model is filled only while it is empty.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;

final class ChartArrangePanel extends JPanel {
  /**
   * Shows one row per chart of the current dashboard. The index column stays in the model but is
   * removed from the view, and the model's row order is what gets applied.
   */
  JTable chartTable;
  JScrollPane chartScrollPane;
  /**
   * The constructor replaces both models after it picks defaults from the frame count. The
   * spinners are built from those replacements, not from these initial 3-by-3 models.
   */
  private long chartsPerRowDefault = (long) 3F;
  private long chartsPerColumnDefault = (long) 3F;
  /**
   * Charts per row range from 1 to 8 in steps of 1. The long default widens to double, so the
   * double constructor is chosen and the spinner yields Double values.
   */
  private SpinnerModel perRowModel = new SpinnerNumberModel(chartsPerRowDefault,
      (double) 1, (double) 8, (double) 1);
  private SpinnerModel perColumnModel = new SpinnerNumberModel(
      chartsPerColumnDefault, (double) 1, (double) 6, (double) 1);
  JSpinner perRowSpinner;
  JSpinner perColumnSpinner;
  JCheckBox applyAllCheckBox;
  private GraphicsEnvironment graphicsEnv = GraphicsEnvironment.
      getLocalGraphicsEnvironment();
  /**
   * Read once when the panel is built. Its length sets how many monitor entries are listed, how
   * many identify threads start and how long the monitor order array is.
   */
  GraphicsDevice[] screenDevices = graphicsEnv.getScreenDevices();
  private JButton autoArrangeButton;
  private JButton okButton;
  DashBoardMenu dashBoardMenu;

  ChartArrangePanel(DashBoardMenu menu) {
    super();

    dashBoardMenu = menu;

    // Rows for the chart-order table, taken from the current dashboard.
    Vector framesOrder = Desktop.getChartNames(menu.currentIndex);

    JPanel headerPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    // Holds one row panel each for the chart order, the monitor list, charts per row, charts per
    // column and the check box.
    JPanel[] rowPanels = new JPanel[5];
    JPanel bottom = new JPanel();

    // Every pixel size is a base value times menu.scale, truncated to int; at scale 1.5 a base of
    // 10 gives 15.
    headerPanel.setBorder(
        BorderFactory.createEmptyBorder( (int) (10F * menu.scale), (int) (10F * menu.scale),
                                        (int) (10F * menu.scale), (int) (10F * menu.scale)));

    headerPanel.setLayout(new BorderLayout());
    JLabel desc = new JLabel("<html>" + SQLiteAPI.getTranslate("Auto-arrange",
        Jalbevik.lang) + "<br><br></html>");
    headerPanel.add(desc);

    desc.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), menu.scale));

    this.setLayout(new BorderLayout());
    this.add(headerPanel, BorderLayout.NORTH);
    this.add(centerPanel, BorderLayout.CENTER);

    JPanel left = new JPanel();
    JPanel right = new JPanel();
    JPanel leftHeader = new JPanel();

    JLabel rightEmpty = new JLabel("<html><br><br><br><br><br><br></html>");

    left.setLayout(new BorderLayout());
    right.setLayout(new BorderLayout());

    JPanel rightHeader = new JPanel();

    centerPanel.setLayout(new BorderLayout());
    centerPanel.add(left, BorderLayout.WEST);
    centerPanel.add(right, BorderLayout.EAST);

    this.add(bottom, BorderLayout.SOUTH);

    // Pick a default grid large enough for the number of open charts
    int frameCount = Desktop.countFrames(menu.currentIndex);
    // Each branch picks the smallest grid listed here that holds the frames. Seven frames skip the
    // first two tests and land on 3 by 3; zero frames give 2 by 2. More than 30 frames match no
    // branch, so both defaults stay 3.
    if (frameCount <= 4) {
      chartsPerRowDefault = 2;
      chartsPerColumnDefault = 2;
    }
    else if (frameCount <= 6) {
      chartsPerRowDefault = 3;
      chartsPerColumnDefault = 2;
    }
    else if (frameCount <= 9) {
      chartsPerRowDefault = 3;
      chartsPerColumnDefault = 3;
    }
    else if (frameCount <= 12) {
      chartsPerRowDefault = 4;
      chartsPerColumnDefault = 3;
    }
    else if (frameCount <= 16) {
      chartsPerRowDefault = 4;
      chartsPerColumnDefault = 4;
    }
    else if (frameCount <= 20) {
      chartsPerRowDefault = 5;
      chartsPerColumnDefault = 4;
    }
    else if (frameCount <= 24) {
      chartsPerRowDefault = 6;
      chartsPerColumnDefault = 4;
    }
    else if (frameCount <= 30) {
      chartsPerRowDefault = 6;
      chartsPerColumnDefault = 5;
    }
    // The models are rebuilt here because SpinnerNumberModel keeps the value it was constructed
    // with. Changing the default fields alone would not change what the spinners show. Columns are
    // capped at 6.
    perRowModel = new SpinnerNumberModel(chartsPerRowDefault, (double) 1,
        (double) 8, (double) 1);
    perColumnModel = new SpinnerNumberModel(chartsPerColumnDefault, (double) 1,
        (double) 6, (double) 1);

    rightHeader.setLayout(new GridLayout(3, 1));

    Vector columnNames = new Vector();
    columnNames.add("Chart Index");
    columnNames.add("Chart Title");

    chartTable = new ChartOrderTable(this, framesOrder, columnNames);

    chartTable.setToolTipText(SQLiteAPI.getTranslate("Key Ctrl-Up or Down to move up or down",
        Jalbevik.lang));
    // The title column is sized while it is still at index 1. After column 0 is removed from the
    // view on the next line, it sits at index 0.
    chartTable.getColumnModel().getColumn(1).setPreferredWidth( (int) (250F * menu.scale));
    chartTable.removeColumn(chartTable.getColumnModel().getColumn(0));
    chartTable.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    JLabel chartLabel;

    chartLabel = new JLabel(SQLiteAPI.getTranslate("Chart Order",
                                                   Jalbevik.lang) + "  ");

    chartLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    chartTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));

    // A new list is created for each panel but gets the menu's shared listModel, so the monitor
    // order carries over between openings.
    menu.listMonitorNo = new MonitorOrderList(this);

    menu.listMonitorNo.setToolTipText(SQLiteAPI.getTranslate("Key Ctrl-Up or Down to move up or down",
        Jalbevik.lang));

    menu.listMonitorNo.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    menu.listMonitorNo.setModel(menu.listModel);

    JLabel screenLabel;
    if (menu.listModel.isEmpty()) {

      // Use the saved monitor order only if it matches the current number of screens
      String orders = CommonMethods.readFile(menu.orderFilePath);
      // The file holds comma-separated entries, so the comma count plus one is the entry count;
      // "2,1,3" has two commas and fits three screens. A limit of -1 keeps trailing empty entries,
      // so split agrees with that count.
      if (CommonMethods.countOccurences(orders, ",") + 1 == screenDevices.length) {
        String[] monitorIndex = orders.split("\\,",-1);
        for (int i = 0; i <= monitorIndex.length - 1; ++i) {
          menu.listModel.addElement(monitorIndex[i]);
        }
      }
      else {
        // The fallback lists 1 to n as Integers in device order.
        for (int i = 1; i <= screenDevices.length; ++i) {
          menu.listModel.addElement(i);
        }
      }
    }

    screenLabel = new JLabel(SQLiteAPI.getTranslate("Monitor Order",
                                                    Jalbevik.lang) + "  ");
    screenLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    menu.listMonitorNo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));

    rowPanels[0] = new JPanel();
    rowPanels[0].setBorder(BorderFactory.createEmptyBorder(0, (int) (10F * menu.scale),
        (int) (10F * menu.scale), (int) (10F * menu.scale)));

    rowPanels[0].setLayout(new BorderLayout());
    rowPanels[0].add(chartLabel, BorderLayout.WEST);

    // Nimbus is set only while the scroll pane is created, because Swing installs a component's UI
    // delegate at construction; Metal is restored afterwards for the controls that follow.
    CommonMethods.setLookFeel("Nimbus");
    chartScrollPane = new JScrollPane(chartTable);
    CommonMethods.setLookFeel("Metal");

    // The table header is dropped, so the table shows only chart titles.
    chartTable.setTableHeader(null);
    chartTable.setFillsViewportHeight(true);
    chartTable.setShowGrid(false);

    rowPanels[0].add(chartScrollPane, BorderLayout.EAST);

    left.add(rowPanels[0], BorderLayout.NORTH);

    rowPanels[1] = new JPanel();
    rowPanels[1].setBorder(BorderFactory.createEmptyBorder(0, (int) (10F * menu.scale),
        (int) (10F * menu.scale), (int) (10F * menu.scale)));

    rowPanels[1].setLayout(new BorderLayout());
    rowPanels[1].add(leftHeader, BorderLayout.WEST);
    leftHeader.setLayout(new BorderLayout());
    autoArrangeButton = new JButton(SQLiteAPI.getTranslate("Identify",
        Jalbevik.lang));

    autoArrangeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    autoArrangeButton.setFocusPainted(false);

    leftHeader.add(screenLabel, BorderLayout.NORTH);
    leftHeader.add(autoArrangeButton, BorderLayout.CENTER);
    leftHeader.add(rightEmpty, BorderLayout.SOUTH);

    CommonMethods.setLookFeel("Nimbus");
    JScrollPane listPane = new JScrollPane(menu.listMonitorNo);
    CommonMethods.setLookFeel("Metal");

    Dimension dim;
    // The list's preferred-size object is reused, but both dimensions are overwritten, so the
    // scroll pane asks for 200 by 150 at scale 1 whatever the list wants.
    dim = menu.listMonitorNo.getPreferredSize();
    dim.width = (int) (200F * menu.scale);
    dim.height = (int) (150F * menu.scale);
    listPane.setPreferredSize(dim);
    rowPanels[1].add(listPane, BorderLayout.EAST);

    right.add(rowPanels[1], BorderLayout.NORTH);
    right.add(rightHeader, BorderLayout.SOUTH);

    chartTable.setRowHeight( (int) (18F * menu.scale));

    perRowSpinner = new JSpinner(this.perRowModel);
    perRowSpinner.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

    JLabel rowsLabel;
    rowsLabel = new JLabel(SQLiteAPI.getTranslate("Charts Per Row",
                                                  Jalbevik.lang));

    rowsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    perRowSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    rowPanels[2] = new JPanel();
    rowPanels[2].setBorder(BorderFactory.createEmptyBorder(0, (int) (10F * menu.scale),
        (int) (10F * menu.scale), (int) (10F * menu.scale)));
    rowPanels[2].setLayout(new BorderLayout());

    rowPanels[2].add(rowsLabel, BorderLayout.WEST);
    rowPanels[2].add(perRowSpinner, BorderLayout.EAST);

    rightHeader.add(rowPanels[2]);

    this.perColumnSpinner = new JSpinner(this.perColumnModel);
    this.perColumnSpinner.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
        null));

    JLabel columnsLabel;
    columnsLabel = new JLabel(SQLiteAPI.getTranslate("Charts Per Column",
        Jalbevik.lang) + "    ");

    columnsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    this.perColumnSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    rowPanels[3] = new JPanel();
    rowPanels[3].setBorder(BorderFactory.createEmptyBorder(0, (int) (10F * menu.scale),
        (int) (10F * menu.scale), (int) (10F * menu.scale)));
    rowPanels[3].setLayout(new BorderLayout());
    rowPanels[3].add(columnsLabel, BorderLayout.WEST);
    rowPanels[3].add(this.perColumnSpinner, BorderLayout.EAST);

    rightHeader.add(rowPanels[3]);

    rowPanels[4] = new JPanel();
    rowPanels[4].setBorder(BorderFactory.createEmptyBorder(0, (int) (10F * menu.scale),
        (int) (10F * menu.scale), (int) (10F * menu.scale)));
    rowPanels[4].setLayout(new BorderLayout());

    this.applyAllCheckBox = new JCheckBox(SQLiteAPI.getTranslate(
        "Apply to all dashboards", Jalbevik.lang));
    this.applyAllCheckBox.setBackground(CColor.colorBG2);
    this.applyAllCheckBox.setForeground(CColor.colorFG);
    this.applyAllCheckBox.setIcon(CommonMethods.
                                  resizeIcon(new ImageIcon(menu.filesPath +
        "unchecked.png"), (int) (15F * menu.scale), (int) (15F * menu.scale)));
    this.applyAllCheckBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(menu.filesPath +
        "hoverchecked.png"), (int) (15F * menu.scale), (int) (15F * menu.scale)));
    this.applyAllCheckBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(menu.filesPath +
        "checked.png"), (int) (15F * menu.scale), (int) (15F * menu.scale)));

    this.applyAllCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
    rowPanels[4].add(this.applyAllCheckBox, BorderLayout.EAST);

    rightHeader.add(rowPanels[4]);

    // Ctrl+Up and Ctrl+Down on the table move the selected rows within the model.
    chartTable.addKeyListener(new ChartTableKeyListener(this));

    // Single selection matches MonitorListKeyListener, which moves only the one selected index.
    menu.listMonitorNo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    menu.listMonitorNo.addKeyListener(new MonitorListKeyListener(this));

    this.applyAllCheckBox.addActionListener(new ApplyAllToggleListener(this));

    autoArrangeButton.addActionListener(new IdentifyAllListener(this));

    okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
    okButton.addActionListener(new ArrangeOkListener(this));
    bottom.add(okButton);
    okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), menu.scale));
  }

  /**
   * Exchanges two entries in the menu's shared list model, in place; swapping 0 and 1 in [1,2,3]
   * gives [2,1,3]. Both indexes must be valid, and the key listener checks this before calling.
   */
  final void swapMonitors(int selectedIndex, int newIndex) {
    DefaultListModel model = (DefaultListModel) dashBoardMenu.listMonitorNo.
        getModel();
    Object selectedItem = model.getElementAt(selectedIndex);
    model.set(selectedIndex, model.getElementAt(newIndex));
    model.set(newIndex, selectedItem);
  }
}
