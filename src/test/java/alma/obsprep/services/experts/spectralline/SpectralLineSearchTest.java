/*
 * Tests three paths for lines from the line catalogue service. SlapParser turns a VOTable answer
 * into SpectralLine objects. SearchDialog.search runs a frequency-range search against a local
 * service started from a line file. DialogSpectralLineChooser opens the rest-frequency dialog for
 * a window holding an expected line. The search test sets a system property and adds lines to the
 * catalogue that SpectralLineCatalogue.getInstance returns, and both changes outlive it.
 */
package alma.obsprep.services.experts.spectralline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.gui.RestFrequencyMultiLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.SearchDialog;
import alma.obsprep.standin.SlapService;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;
import jsky.catalog.vo.VoTable;

/** Lines from the line catalogue service: its VOTable answer read, and a search by frequency range. */
public class SpectralLineSearchTest {

	@Test
	public void slapVOTableIsReadIntoLines() throws Exception {
		// The table holds two rows: a full row, and one with an empty id and a wavelength that is
		// not a number, so the parser's handling of bad cells is checked too.
		String xml = "<VOTABLE xmlns='http://www.ivoa.net/xml/VOTable/v1.2'><RESOURCE><INFO name='QUERY_STATUS' value='OK'/><TABLE>"
				+ "<FIELD name='line_id' datatype='int'/><FIELD name='species' utype='ssldm:Line.species.name'/>"
				+ "<FIELD name='lambda' unit='mm' utype='ssldm:Line.wavelength.value'/>"
				+ "<DATA><TABLEDATA><TR><TD>22</TD><TD>HCO+</TD><TD>3.361334</TD></TR>"
				+ "<TR><TD></TD><TD>X</TD><TD>n/a</TD></TR></TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>";
		List<SpectralLine> lines = new SlapParser().parse(new VoTable(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		assertEquals(2, lines.size());
		assertEquals(Integer.valueOf(22), lines.get(0).getLineId());
		assertEquals("HCO+", lines.get(0).getDescription());
		// The frequency is worked out from the wavelength in mm: 299792458 m/s divided by
		// 3.361334e-3 m gives 89.1885 GHz.
		assertEquals(89.1885, lines.get(0).getFrequencyInGHz(), 1e-4);
		// An empty id cell gives a null id, and the unreadable wavelength gives NaN, rather than
		// the row being dropped, which is why the list still holds 2 lines.
		assertEquals(null, lines.get(1).getLineId());
		assertTrue(Double.isNaN(lines.get(1).getFrequencyInGHz()));
	}

	@Test
	public void searchByRangeFindsTheLinesInItAndAddsNewOnesToTheCatalogue() throws Exception {
		// The string that SlapService.start returns is stored under the property that SearchDialog
		// names, before the search runs.
		System.setProperty(SearchDialog.SLAP_URL_PROPERTY, SlapService.start(0, Paths.get(SlapService.LINES)));
		List<SpectralLine> found = SearchDialog.search(84, 116);
		boolean co = false;
		for (SpectralLine line : found) {
			assertTrue(line.toString(), line.getFrequencyInGHz() >= 84 && line.getFrequencyInGHz() <= 116);
			// The flag turns true once any returned line matches CO 1-0 on id, on frequency to
			// within 1e-6 GHz, and on description.
			co |= line.getLineId() == 1 && Math.abs(line.getFrequencyInGHz() - 115.2712018) < 1e-6 && line.getDescription().equals("CO v=0 J=1-0");
		}
		assertTrue(co);
		// The count of 20 depends on the contents of the LINES file served.
		assertEquals(20, found.size());
		int before = SpectralLineCatalogue.getInstance().getRootCatalogue().size();
		List<SpectralLine> added = SpectralLineCatalogue.getInstance().addLines(found);
		// CO 1-0 is in the catalogue file already, H13CN 1-0 (id 21) is not
		assertTrue(added.stream().noneMatch(l -> l.getLineId() == 1) && added.stream().anyMatch(l -> l.getLineId() == 21));
		assertEquals(before + added.size(), SpectralLineCatalogue.getInstance().getRootCatalogue().size());
		// Adding the same lines a second time adds none, so duplicates are recognised.
		assertEquals(0, SpectralLineCatalogue.getInstance().addLines(found).size());
	}

	@Test
	public void restFrequencyChooserOpensForAWindowWithAnExpectedLineWithoutId() throws Exception {
		// Without a display the test is skipped, not failed.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		SpectralSetupParameters ssp = SpectralSetupParameters.createSpectralSetupParameters();
		ScienceSpectralWindow window = ssp.addNewSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(115.2712018));
		window.setSplatalogId(1);
		// an expected line stored without a Splatalogue id
		ExpectedSpectralLineT noId = new ExpectedSpectralLineT();
		noId.setSpatalogId("");
		window.getCastorObject().getExpectedSpectralLine().add(noId);
		// The publisher does nothing and has no owner frame; only the dialog's appearance is
		// checked.
		DialogSpectralLineChooser.getInstance().chooseMultipleLinesForRestFrequencies(new SpectralLinePublisher() {
			public void publish(List<SpectralLine> lines) {
			}

			public Frame getOwner() {
				return null;
			}

			public void complete() {
			}
		}, Velocity.createVelocity(), ssp, null);
		// An empty task run and waited for on the event thread flushes the events queued before
		// it, so whatever the chooser scheduled has run before the windows are scanned.
		SwingUtilities.invokeAndWait(() -> { });
		boolean shown = false;
		for (Window w : Window.getWindows()) {
			if (w instanceof RestFrequencyMultiLineSelectorDialog && w.isShowing()) {
				shown = true;
				// The dialog is disposed on the event thread so it does not stay open after the
				// test.
				SwingUtilities.invokeAndWait(w::dispose);
			}
		}
		assertTrue(shown);
	}
}
