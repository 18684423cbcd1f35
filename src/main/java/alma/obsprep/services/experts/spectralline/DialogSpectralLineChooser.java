/*
 * Opens spectral-line selection dialogs for editors and reports the lines the user picks back to
 * the editor's controller. Each choose method reads the shared spectral-line catalogue and then
 * builds and shows a Swing dialog on the event dispatch thread. When the caller is already on that
 * thread, the catalogue read moves to a single background executor so the interface is not
 * blocked. A publisher made by createPublisher carries the owner frame, passes selections to the
 * controller and re-enables the triggering button when the dialog completes. Private helpers build
 * the preselected lists from spectral setup parameters and, in findLineOnServer, query a
 * Splatalogue SLAP service to add lines to the shared catalogue.
 */
package alma.obsprep.services.experts.spectralline;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;
import alma.obsprep.bo.obsproject.OverlaidSpectralLine;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Controller;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.spectralvisual.ScienceViewSpectralVisualEditor;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.obsprep.services.experts.spectralline.gui.MultiLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.RestFrequencyMultiLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.SearchDialog;
import alma.obsprep.services.experts.spectralline.gui.SingleLineSelectorDialog;
import alma.obsprep.services.network.AlmaSlapCatalog;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.UnitMapConfigurator;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import jsky.catalog.BasicQueryArgs;
import jsky.catalog.QueryArgs;
import jsky.catalog.QueryResult;
import jsky.catalog.vo.VoTable;
import jsky.util.gui.ProgressException;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of {@link SpectralLineChooser} that opens a dialog whenever an invocation is made. 
 *
 */
public class DialogSpectralLineChooser implements SpectralLineChooser {

    /**
     * One worker thread shared by every call on the singleton, so catalogue reads started from the
     * event dispatch thread run one at a time, in the order they were requested.
     */
    private ExecutorService executor;

    /**
     * Private so that the only instance is the one held by SingletonHolder; the executor is
     * created once and is never shut down here.
     */
    private DialogSpectralLineChooser() {
        executor = Executors.newSingleThreadExecutor(new SLCThreadFactory());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, which
     * makes creation lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        public static final SpectralLineChooser INSTANCE = new DialogSpectralLineChooser();
    }

    public static SpectralLineChooser getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds a publisher bound to one editor field; the owner frame is looked up once, when the
     * publisher is created, and is not refreshed if the editor is later moved to another window.
     */
    @Override
    public SpectralLinePublisher createPublisher(final Editor editor, final FieldID fid, final JButton button) {
        Frame tmpOwner = null;
        // getAncestorOfClass returns null when the editor is not inside a Frame, for example
        // before it is shown, so owner stays null and dialogs open without a parent.
        Container container = SwingUtilities.getAncestorOfClass(Frame.class, editor);
        if (container != null) {
            tmpOwner = (Frame) container;
        }
        final Frame owner = tmpOwner;
        // The controller is read once here; if it is null, publish quietly drops every selection.
        final Controller controller = editor.getController();
        return new SpectralLinePublisher() {
            public void publish(final List<SpectralLine> lines) {
                if (controller != null) {
                    // widgetUpdated is called on the event dispatch thread, because publish may be
                    // called from any thread.
                    SwingUtilities.invokeLater(() -> {
                        // The overlay field is updated before the editor's own field, so the
                        // spectral visual view holds the new lines by the time the field change is
                        // handled.
                        controller.widgetUpdated(editor, ScienceViewSpectralVisualEditor.OVERLAY_LINES_UPDATE_FID, lines);
                        controller.widgetUpdated(editor, fid, lines);
                    });
                }
            }

            public Frame getOwner() {
                return owner;
            }

            @Override
            public void complete() {
                // A null button means the caller has nothing to re-enable; otherwise the button is
                // enabled again on the event dispatch thread once the dialog is done.
                if (button != null) {
                    SwingUtilities.invokeLater(() -> {
                        button.setEnabled(true);
                    });
                }
            }
        };
    }

    /**
     * Convenience form that opens the same dialog with no lines from other basebands and no
     * spectral setup parameters.
     */
    public void chooseMultipleLines(final SpectralLinePublisher publisher, final Velocity velocity,
            final List<SpectralLine> preselected) {
        chooseMultipleLines(publisher, velocity, preselected, new ArrayList<SpectralLine>(), Optional.empty());
    }

    /**
     * Opens the multi-line dialog in window-creation mode, with the overlay flag false. The
     * catalogue read can be slow, so it is kept off the event dispatch thread.
     */
    public void chooseMultipleLines(final SpectralLinePublisher publisher, final Velocity velocity,
            final List<SpectralLine> preselected, final Collection<SpectralLine> linesInOtherBasebands,
            final Optional<SpectralSetupParameters> ssp) {
        // The branch only decides where the catalogue is read; in both branches the dialog is
        // always built on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            // SwingWorker implements Runnable, so executor.execute runs it on this class's single
            // thread rather than on Swing's own worker pool.
            SwingWorker<Void, Void> asw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();

                    // The dialog is a Swing component, so it is created and shown via invokeLater
                    // even though the catalogue was read on the worker thread.
                    SwingUtilities.invokeLater(() -> {
                        final MultiLineSelectorDialog dialog = new MultiLineSelectorDialog(publisher.getOwner(),
                                lines, preselected, velocity, false, ssp,
                                Optional.of("Create spectral windows centred on spectral lines"));
                        dialog.setLinesInOtherBasebands(linesInOtherBasebands);
                        dialog.setPublisher(publisher);
                        dialog.setVisible(true);
                        // The title is set after setVisible; if the dialog is modal, setVisible
                        // blocks until it closes and the title is applied only afterwards.
                        dialog.setTitle("Add spectral windows centred on a spectral line");
                    });
                    return null;
                }

            };
            executor.execute(asw);
        } else {
            // Off the event dispatch thread the catalogue is read directly on the calling thread,
            // which blocks that thread until the read finishes.
            final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
            SwingUtilities.invokeLater(() -> {
                final MultiLineSelectorDialog dialog = new MultiLineSelectorDialog(publisher.getOwner(), lines,
                        preselected, velocity, false, ssp,
                        Optional.of("Create spectral windows centred on spectral lines"));
                dialog.setLinesInOtherBasebands(linesInOtherBasebands);
                dialog.setPublisher(publisher);
                dialog.setVisible(true);
                dialog.setTitle("Add spectral windows centred on a spectral line");
            });

        }
    }

    /**
     * Convenience form with no lines from other basebands; it passes ssp and the validator through
     * unchanged.
     */
    @Override
    public void chooseMultipleLinesForRestFrequencies(final SpectralLinePublisher publisher, final Velocity velocity,
            SpectralSetupParameters ssp, SelectedSpectralLineValidatorInterface sslvi) {
        chooseMultipleLinesForRestFrequencies(publisher, velocity, new ArrayList<SpectralLine>(), ssp, sslvi);

    }

    /**
     * Opens the rest-frequency variant of the dialog, preselected from the windows in ssp, and
     * attaches the validator that the dialog uses to vet selected lines.
     */
    @Override
    public void chooseMultipleLinesForRestFrequencies(final SpectralLinePublisher publisher, final Velocity velocity,
            final Collection<SpectralLine> linesInOtherBasebands, final SpectralSetupParameters ssp,
            final SelectedSpectralLineValidatorInterface selectedLineValidator) {
        if (SwingUtilities.isEventDispatchThread()) {
            final SwingWorker<Void, Void> saw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();

                    SwingUtilities.invokeLater(() -> {
                        // A spectral scan may not receive rest frequencies: the user gets an error
                        // and complete is called so the publisher's button is enabled again even
                        // though no dialog was opened.
                        if (ssp.isSpectralScan()) {
                            GUIUtilities.error(null, "Adding rest frequencies to a spectral scan is not permitted");
                            publisher.complete();
                            return;
                        }

                        // Runs on the event dispatch thread because the helper can rewrite a
                        // window's Splatalogue id and transition name.
                        final List<SpectralLine> preselectedRestFrequencyLines = getPreselectedRestFrequencyLines(ssp);

                        final MultiLineSelectorDialog dialog = new RestFrequencyMultiLineSelectorDialog(publisher
                                .getOwner(), lines, preselectedRestFrequencyLines, velocity, ssp);

                        dialog.setLinesInOtherBasebands(linesInOtherBasebands);
                        dialog.setPublisher(publisher);
                        dialog.setSelectedLineValidator(selectedLineValidator);
                        dialog.setVisible(true);
                    });
                    return null;
                }

            };
            executor.execute(saw);
        } else {
            final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
            SwingUtilities.invokeLater(() -> {
                // ssp must not be null, since the helper throws NullPointerException; for a
                // spectral scan it returns an empty list, so the dialog opens with nothing
                // preselected.
                final List<SpectralLine> preselectedRestFrequencyLines = getPreselectedRestFrequencyLines(ssp);

                final MultiLineSelectorDialog dialog = new RestFrequencyMultiLineSelectorDialog(publisher.getOwner(),
                        lines, preselectedRestFrequencyLines, velocity, ssp);

                dialog.setLinesInOtherBasebands(linesInOtherBasebands);
                dialog.setPublisher(publisher);
                dialog.setSelectedLineValidator(selectedLineValidator);
                dialog.setVisible(true);
            });
        }

    }

    /**
     * Opens the multi-line dialog in overlay mode, with the overlay flag true; lo1 is handed to
     * the dialog, which can relate line frequencies to the first local oscillator.
     */
    @Override
    public void chooseMultipleLinesForOverlay(final SpectralLinePublisher publisher, final Velocity velocity,
            final List<SpectralLine> preselected, final Frequency lo1, final Optional<SpectralSetupParameters> ssp) {
        if (SwingUtilities.isEventDispatchThread()) {
            SwingWorker<Void, Void> asw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
                    // Before the dialog opens, preselected lines that match overlaid lines in the
                    // setup receive their catalogue descriptions; this changes the caller's
                    // SpectralLine objects in place.
                    if (ssp.isPresent()) {
                        mergeOverlayLinesIntoPreselectedLines(ssp.get(), preselected);
                    }
                    SwingUtilities.invokeLater(() -> {
                        final MultiLineSelectorDialog dialog = new MultiLineSelectorDialog(publisher.getOwner(),
                                lines, preselected, velocity, true, ssp, Optional.of("Overlay lines"));
                        dialog.setPublisher(publisher);
                        dialog.setLo1(lo1);
                        dialog.setVisible(true);
                    });
                    return null;
                }

            };
            executor.execute(asw);
        } else {

            final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
            if (ssp.isPresent()) {
                // Here the merge runs on the calling thread, before the dialog is queued.
                mergeOverlayLinesIntoPreselectedLines(ssp.get(), preselected);
            }
            SwingUtilities.invokeLater(() -> {
                final MultiLineSelectorDialog dialog = new MultiLineSelectorDialog(publisher.getOwner(), lines,
                        preselected, velocity, true, ssp, Optional.of("Overlay lines"));
                dialog.setPublisher(publisher);
                dialog.setLo1(lo1);
                dialog.setVisible(true);
            });
        }
    }

    /**
     * Orders lines by ascending Splatalogue id; both ids must be non-null, because intValue is
     * called on them.
     */
    public static class SplatalogIdComparator implements Comparator<SpectralLine> {

        @Override
        public int compare(SpectralLine first, SpectralLine second) {
            // A negative result puts first before second: ids 12 and 40 give 12 - 40 = -28, so 12
            // comes first.
            return first.getLineId().intValue() - second.getLineId().intValue();
        }
    }

    /**
     * Both arguments are required and a null throws NullPointerException at once; an empty overlay
     * array returns before the catalogue is read.
     */
    private void mergeOverlayLinesIntoPreselectedLines(final SpectralSetupParameters parameters,
            final List<SpectralLine> preselected) {
        // copy the catalogue description onto preselected lines that are also overlaid lines
        if (parameters == null) {
            throw new NullPointerException(
                    "Illegal argument. The argument cannot be null: spectralSetupParameters");
        }
        if (preselected == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: preselected");
        }

        final OverlaidSpectralLine[] overlaidLines = parameters.getOverlaidSpectralLine();
        if (overlaidLines.length == 0) {
            return;
        }
        final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
        // A preselected line passes the filter when its id, as a string, equals the Splatalogue id
        // of an overlaid line; for example, line id 1234 passes when an overlaid line holds
        // "1234".
        preselected.parallelStream().filter(spectralLine -> {
                    for (final OverlaidSpectralLine line : overlaidLines) {
                        if (StringUtils.isEmpty(line.getSpatalogId())) {
                            return false;
                        }
                        // A preselected line with no id can never match, so it is left out.
                        if (spectralLine.getLineId() == null) {
                            return false;
                        }
                        if (line.getSpatalogId().equals(spectralLine.getLineId().toString())) {
                            return true;
                        }
                    }
                    return false;
                })
                .forEach(spectrallLine -> {
                    // The whole catalogue is scanned for each matching line, and every catalogue
                    // entry with an equal id overwrites the description, so the last such entry
                    // wins. The parallel stream is suitable here because each task writes only to
                    // its own line object.
                    for (final Iterator it = lines.iterator(); it.hasNext();) {
                        final SpectralLine spectralLineFromFile = (SpectralLine) it.next();
                        if (spectralLineFromFile.getLineId().equals(spectrallLine.getLineId())) {
                            spectrallLine.setDescription(spectralLineFromFile.getDescription());
                        }
                    }
                });
    }

    /**
     * Opens the single-line dialog with only the catalogue and the velocity, following the same
     * threading pattern as the multi-line methods.
     */
    public void chooseSingleLine(final SpectralLinePublisher publisher, final Velocity velocity) {
        if (SwingUtilities.isEventDispatchThread()) {
            SwingWorker<Void, Void> asw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
                    SwingUtilities.invokeLater(() -> {
                        final SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(publisher
                                .getOwner(), lines, velocity);
                        dialog.setPublisher(publisher);
                        dialog.setVisible(true);
                    });
                    return null;
                }

            };
            executor.execute(asw);
        } else {
            final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
            SwingUtilities.invokeLater(() -> {
                final SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(publisher.getOwner(),
                        lines, velocity);
                dialog.setPublisher(publisher);
                dialog.setVisible(true);
            });
        }
    }

    /**
     * Same as the shorter form, but the dialog also receives both local oscillator frequencies and
     * whether the upper sideband is in use.
     */
    public void chooseSingleLine(final SpectralLinePublisher publisher, final Velocity velocity,
            final Frequency lo1, final Frequency lo2, final boolean isUSB) {
        if (SwingUtilities.isEventDispatchThread()) {
            SwingWorker<Void, Void> asw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            final SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(publisher
                                    .getOwner(), lines, velocity);
                            dialog.setPublisher(publisher);
                            // setLOFrequencies is called before setVisible so the dialog has the
                            // oscillator values when it is first drawn.
                            dialog.setLOFrequencies(lo1, lo2, isUSB);
                            dialog.setVisible(true);
                        }
                    });
                    return null;
                }

            };
            executor.execute(asw);
        } else {
            final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    final SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(publisher.getOwner(),
                            lines, velocity);
                    dialog.setPublisher(publisher);
                    dialog.setLOFrequencies(lo1, lo2, isUSB);
                    dialog.setVisible(true);
                }
            });
        }
    }

    /**
     * Stand-alone launcher for trying the multi-line dialog by hand; selected lines are printed to
     * standard output instead of reaching a controller.
     */
    public static void main(String args[]) throws Exception {
        UIManager.LookAndFeelInfo[] lookAndFeelInfo = UIManager.getInstalledLookAndFeels();
        for (UIManager.LookAndFeelInfo lfi : lookAndFeelInfo) {
            // Uses the Metal look and feel if it is installed; if it is not, the default look and
            // feel stays in place.
            if ("Metal".equals(lfi.getName())) {
                UIManager.setLookAndFeel(lfi.getClassName());
                break;
            }
        }
        // Services and unit maps are set up before any dialog is created, because the catalogue
        // and the value types rely on them.
        alma.obsprep.ot.gui.toplevel.InitServices.init();
        System.setProperty("otData.dir", "/home/tester/tmp/");
        UnitMapConfigurator.configureUnitMaps();
        final SpectralLinePublisher publisher = new SpectralLinePublisher() {

            @Override
            public void publish(List<SpectralLine> list) {
                for (SpectralLine slo : list) {
                    System.out.println(slo);
                }
            }

            @Override
            public Frame getOwner() {
                return null;
            }

            @Override
            public void complete() {
            }

        };

        // Opens the dialog with a default velocity, no preselection, no lines from other basebands
        // and no setup parameters; main is not on the event dispatch thread, so the else branch
        // runs.
        final Velocity velocity = Velocity.createVelocity();
        final Collection<SpectralLine> linesInOtherBasebands = new ArrayList<SpectralLine>();
        final List<SpectralLine> preselected = new ArrayList<SpectralLine>();
        getInstance().chooseMultipleLines(publisher, velocity, preselected, linesInOtherBasebands,
                Optional.empty());

    }

    /**
     * Looks up lines near the given line's frequency on the Splatalogue SLAP service in the
     * background and adds any valid results to the shared catalogue; the user sees only error or
     * too-many-results messages.
     */
    private void findLineOnServer(final SpectralLine line) {
        if (line == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: line");
        }
        // Runs on Swing's own worker pool via execute, not on this class's executor.
        SwingWorker<List<SpectralLine>, Void> sw = new SwingWorker<List<SpectralLine>, Void>() {

            // Set on the worker thread and read in done; SwingWorker makes sure done runs after
            // doInBackground has finished.
            private boolean tooManyResults = false;

            private QueryArgs constructQueryArgs(final AlmaSlapCatalog catalog) {
                QueryArgs queryArgs = new BasicQueryArgs(catalog);
                // wavelength in metres
                double wavelength = 2.99792458E08 / line.getFrequency().getContentInUnits(
                        Frequency.UNIT_HZ);
                // The query is by wavelength, c divided by frequency in Hz: a line at 230 GHz
                // gives 2.99792458E08 / 2.3E11 ≈ 1.3034E-3 m.
                queryArgs.setParamValue("WAVELENGTH", Double.toString(wavelength));
                return queryArgs;
            }

            @Override
            protected List<SpectralLine> doInBackground() throws Exception {
                final AlmaSlapCatalog catalog = new AlmaSlapCatalog("Splatalogue Simple Line Access Service",
                        SearchDialog.SLAP_URL);
                final QueryArgs queryArgs = constructQueryArgs(catalog);
                List<SpectralLine> resultAsSpectralLines = null;
                Log.logger(this).info("SLAP server query to server " + SearchDialog.SLAP_URL + "?REQUEST=queryData&"
                        + queryArgs);
                QueryResult result = null;
                // ProgressException is raised when the query is interrupted through the progress
                // feedback; the worker is marked cancelled before rethrowing, so done returns
                // without showing any message.
                try {
                    result = catalog.query(queryArgs);
                } catch (ProgressException e) {
                    cancel(true);
                    throw e;
                }
                // Any result that is not a VoTable is treated as no lines found.
                if (result instanceof VoTable) {
                    final VoTable table = (VoTable) result;
                    // a result of 10000 rows or more means the search space was
                    // too large; the user is told so in done()
                    if (table.getRowCount() >= 10000) {
                        tooManyResults = true;
                        return Collections.emptyList();
                    }

                    // The parser turns table rows into SpectralLine objects; the returned list
                    // must allow removal for the cleanup below.
                    SlapParser parser = new SlapParser();
                    final List<SpectralLine> results = parser.parse(table);
                    // remove invalid lines
                    final List<SpectralLine> toRemove = new ArrayList<SpectralLine>();
                    for (SpectralLine spectralLine : results) {
                        double frequencyInGHz = spectralLine.getFrequencyInGHz();
                        // Flag the NaN and Inf lines for later
                        // removal
                        if (Double.isInfinite(frequencyInGHz) || Double.isNaN(frequencyInGHz)) {
                            toRemove.add(spectralLine);
                        }
                    }
                    // Lines are collected first and removed afterwards, because removing them
                    // while iterating the same list would throw ConcurrentModificationException.
                    results.removeAll(toRemove);
                    final EventList lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
                    // The catalogue is a Glazed Lists EventList shared with open dialogs, so it is
                    // written only while holding its write lock; the finally block releases the
                    // lock even if addAll fails.
                    lines.getReadWriteLock().writeLock().lock();
                    try {
                        lines.addAll(results);
                    } finally {
                        lines.getReadWriteLock().writeLock().unlock();
                    }
                    resultAsSpectralLines = results;
                } else {
                    resultAsSpectralLines = Collections.emptyList();
                }
                return resultAsSpectralLines;
            }

            @Override
            public void done() {
                // A cancelled worker needs no message; this also covers a cancelled
                // ProgressException, whose cause would otherwise reach the ExecutionException
                // branch.
                if (isDone() && isCancelled()) {
                    return;
                }

                List<SpectralLine> lines;
                try {
                    // get rethrows a failure from doInBackground wrapped in ExecutionException,
                    // which is unwrapped below to choose the message.
                    lines = get();
                } catch (InterruptedException e1) {
                    return;
                } catch (CancellationException e) {
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // Unknown host suggests the network is down, other I/O errors point to the
                    // server, and any other failure gets a generic error dialog with the
                    // exception.
                    if (cause instanceof UnknownHostException) {
                        GUIUtilities
                                .info(null,
                                        "Could not contact the Splatalogue server\nPlease check your network connection and try again");
                    } else if (cause instanceof ProgressException) {
                        // A progress interruption is deliberately silent.
                        ;
                    } else if (cause instanceof IOException) {
                        GUIUtilities
                                .info(null,
                                        "A problem was encountered communicating with the Splatalogue server\nPlease try again later");
                    } else {
                        GUIUtilities.error(null, "Error while searching for lines", e);
                    }
                    return;
                }
                // Checked only after a successful get, because the too-large search returns an
                // empty list rather than throwing.
                if (tooManyResults) {
                    GUIUtilities
                            .info(null,
                                    "Your search space was too large.\nPlease try again with a reduced frequency range.");
                    return;
                }

            }

        };
        sw.execute();
    }

    /**
     * Builds the lines to preselect in the rest-frequency dialog from the science windows of ssp,
     * taken both from each window's own Splatalogue id and from its expected lines. It may change
     * a window as a side effect. ssp must not be null.
     */
    private List<SpectralLine> getPreselectedRestFrequencyLines(final SpectralSetupParameters ssp) {
        // A thread-safe list, because the second pass adds to it from a parallel stream.
        final List<SpectralLine> preselectedRestFrequencyLines = new CopyOnWriteArrayList<SpectralLine>();
        if (ssp == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: ssp");
        }
        if (ssp.isSpectralScan()) {
            /*
             * If the project is a spectral scan, no pre-selected lines will be returned.
             */
            return preselectedRestFrequencyLines;
        }
        final EventList<SpectralLine> lines = SpectralLineCatalogue.getInstance().getRootCatalogue();
        // ensure that there are no duplicates
        final Set<String> processedIds = new HashSet<String>();
        final ScienceSpectralWindow[] spws = ssp.getScienceSpectralWindow();
        for (ScienceSpectralWindow spw : spws) {
            // The image band is optional; when present, a line falling in it counts as covered by
            // the window as well.
            Optional<FrequencyRange> imageBand = ssp.getSPWImageFrequency(spw);
            // The window's frequency range is centred on its rest centre frequency, with the
            // effective bandwidth converted back to the rest frame using the source velocity.
            final FrequencyRange range = FrequencyRange.centredOn(spw.getCenterFrequencyRest(),
                    spw.getEffectiveBandwidth().inverseDopplerShifted(ssp.getSourceVelocity()));
            // first, find the line named by the window's own Splatalogue id
            if (spw.hasSplatalogId()) {
                final int splatalogId = spw.getSplatalogId();
                // The window's own id is handled here only when no expected line carries the same
                // id; otherwise that line is left to the expected-line pass. For example, window
                // id 42 with expected ids "" and "42" skips this step.
                boolean add = true;
                final ExpectedSpectralLine[] expectedLines = spw.getExpectedSpectralLine();
                for (ExpectedSpectralLine expectedLine : expectedLines) {
                    String spatalogId = expectedLine.getSpatalogId();
                    if (StringUtils.isEmpty(spatalogId))
                        continue;
                    // A null or empty id is skipped, but a non-numeric id throws
                    // NumberFormatException out of this method.
                    int lineExpectedSplatalogId = Integer.valueOf(spatalogId).intValue();
                    if (lineExpectedSplatalogId == splatalogId) {
                        add = false;
                    }
                }
                if (add) {
                    // Only the first catalogue line that has the window id and has not been
                    // processed is examined, because the loop breaks after it.
                    for (Iterator<SpectralLine> it = lines.iterator(); it.hasNext();) {
                        SpectralLine spectralLine = it.next();
                        String lineId = spectralLine.getLineId().toString();
                        if (splatalogId == spectralLine.getLineId().intValue()
                        // only add a line in the case that the ID has not
                        // already been processed ...
                                && !processedIds.contains(lineId)) {

                            boolean spectralLineRelevant = false;
                            // The line is added if it falls in the window range; otherwise it is
                            // added if it falls in the image band. Either way its id is recorded.
                            if (range.contains(spectralLine.getFrequency())) {
                                preselectedRestFrequencyLines.add(spectralLine);
                                processedIds.add(lineId);
                                spectralLineRelevant = true;
                            } else if (imageBand.isPresent()
                                    && imageBand.get().contains(spectralLine.getFrequency())) {
                                preselectedRestFrequencyLines.add(spectralLine);
                                processedIds.add(lineId);
                                spectralLineRelevant = true;

                            }
                            // A window whose own line lies in neither the range nor the image band
                            // loses its Splatalogue id and gets a placeholder transition name, so
                            // the dialog does not show a line the window cannot observe.
                            if (!spectralLineRelevant) {
                                // not a relevant line
                                spw.deleteSplatalogId();
                                spw.setTransitionName("...Enter Name Here...");
                            }
                            break;
                        }
                    }
                }
            }

            // The expected lines are read again so the second pass sees the window as it is after
            // the first pass.
            final ExpectedSpectralLine[] expectedLines = spw.getExpectedSpectralLine();

            Arrays.asList(expectedLines)
                    .stream()
                    .filter(line -> {
                        return !StringUtils.isEmpty(line.getSpatalogId());
                    })
                    .forEach(expectedSpectralLine -> {
                        // Every catalogue line whose id equals the expected line's id and has not
                        // been processed yet is added, even if it lies outside the window.
                        lines.parallelStream()
                                .filter(spectralLine -> {
                                    String lineId = spectralLine.getLineId().toString();
                                    return expectedSpectralLine.getSpatalogId().equals(lineId)
                                            && !processedIds.contains(lineId);
                                })
                                .forEach(spectralLine -> {
                                    String lineId = spectralLine.getLineId().toString();
                                    // The flag starts as true and is cleared when the line is in
                                    // the range or in the image band, so the dialog can mark lines
                                    // that fall outside the window.
                                    spectralLine.setLineOutsideOfSPWRange(true);
                                    if (range.contains(spectralLine.getFrequency())) {
                                        spectralLine.setLineOutsideOfSPWRange(false);
                                    } else {
                                        imageBand.ifPresent(ib -> {
                                            if (ib.contains(spectralLine.getFrequency())) {
                                                spectralLine.setLineOutsideOfSPWRange(false);
                                            }
                                        });
                                    }
                                    preselectedRestFrequencyLines.add(spectralLine);
                                    // The adds come from parallel threads and HashSet is not
                                    // thread-safe, so they are serialised on the set itself.
                                    synchronized (processedIds) {
                                        processedIds.add(lineId);
                                    }
                                });
                    });
        }
        // The result may be empty, for example for a spectral scan or when no window names a line
        // that is in the catalogue.
        return preselectedRestFrequencyLines;
    }

}
