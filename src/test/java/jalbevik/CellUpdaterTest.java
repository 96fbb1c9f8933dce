package jalbevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CellUpdaterTest {

	private List rows;
	private CellUpdater updater;

	// A1=2 B1=3 C1 empty / A2=4 B2="n/a" C2 empty
	@BeforeEach
	void setUp() {
		rows = new ArrayList();
		rows.add(row(0, "2", "3", null));
		rows.add(row(1, "4", "n/a", null));
		// Building the model sets the static ChartTableModel.updater the tests use; the model
		// itself is not kept.
		new ChartTableModel(rows, null);
		updater = ChartTableModel.updater;
	}

	private static ArrayList row(int r, String a, String b, String c) {
		ArrayList row = new ArrayList();
		row.add(new CellValue(r, 0, a, null));
		row.add(new CellValue(r, 1, b, null));
		row.add(new CellValue(r, 2, c, null));
		return row;
	}

	private CellValue cell(int r, int c) {
		return (CellValue) ((ArrayList) rows.get(r)).get(c);
	}

	private CellValue enter(int r, int c, String text) {
		CellValue cell = cell(r, c);
		cell.text = text;
		updater.update(cell, true);
		return cell;
	}

	@Test
	void formulaIsComputedFromOtherCellsAndFollowsThem() {
		CellValue c1 = enter(0, 2, "=(a1 + B1) * 2 + SUM(A1:A2)");
		// (2+3)*2 + (2+4) = 16.
		assertEquals("16", c1.value);
		assertTrue(c1.parents.contains(cell(0, 0)) && cell(1, 0).children.contains(c1));

		enter(0, 0, "2.5");
		// Dependents change only on refreshChildren: (2.5+3)*2 + (2.5+4) = 17.5.
		cell(0, 0).refreshChildren();
		assertEquals("17.5", c1.value);
	}

	@Test
	void formulaThatCannotBeComputedGetsAnErrorMark() {
		// B1-3 is 0, and B2 holds text.
		assertEquals("#VALUE!", enter(0, 2, "=A1/(B1-3)").value);
		assertEquals("#VALUE!", enter(1, 2, "=A2+B2").value);
		assertEquals("#REF!", enter(0, 2, "=A3+1").value);
		assertEquals("#NAME?", enter(0, 2, "=A1+").value);
	}

	@Test
	void referenceBackToTheCellItselfIsNotLinked() {
		enter(1, 2, "=C1+1");
		// C2 already reads C1, so C1 reading C2 would close a loop.
		CellValue c1 = enter(0, 2, "=C2*2");
		assertEquals("#CIRC!", c1.value);
		assertFalse(c1.parents.contains(cell(1, 2)));
	}
}
