/*
 * Imports and exports observing projects as zip archives of XML entity documents, attached files
 * and Java-serialized working-state entries. On export, exportProject decomposes an ObsProject
 * into a BoBundle, converts it down to an SoBundle and then an XmlBundle, optionally updates
 * document revision numbers, and ImpPrj.writeAot writes one zip entry per part. On import,
 * importObsProject first has checkAndUpgradeSchemaVersion scan every entity's data model version
 * and maybe convert the archive to a temporary copy. Then readAot unmarshals the entries into an
 * SoBundle, which Apdm_to_BO adopts into business objects, and the registered listeners receive
 * the project plus the restored WorkingPersistenceData. The instance keeps the last imported
 * project and its URL, and readAot clears the shared persistence data at the start of every read.
 */
package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.persistence.Apdm_to_BO.BoBundle;
import alma.obsprep.ot.persistence.Apdm_to_BO.SoBundle;
import alma.obsprep.ot.persistence.Apdm_to_BO.XmlBundle;
import alma.obsprep.services.generator.refactored.StaleSBDetector;
import alma.obsprep.util.DatamodelInstanceChecker;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.ZipSupport.ZipNtry;
import alma.obsprep.util.ZipSupport.ZipReader;
import alma.obsprep.util.ZipSupport.ZipWriter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.zip.ZipException;

import org.apache.commons.lang3.SerializationException;
import org.apache.commons.lang3.SerializationUtils;
import org.exolab.castor.xml.XMLException;

import uk.ac.roe.ukatc.xsltchain.ConvertZip;

/**
 * This factory class exposes methods to import/export data.
 * The current implementation deals only w project information.
 */
public class ImpexFactory {

    /**
     * Holds the working state restored from an archive: major-change records and a schedblock
     * freshness map keyed by string. readAot fills it and importObsProject hands it to the import
     * listeners.
     */
    public static class WorkingPersistenceData {
        public ArrayList<UserEditRestrictionController.MajorChangePersistence> getMajorChangePersistenceData() {
            return majorChangePersistenceData;
        }

        public void setMajorChangePersistenceData(ArrayList<UserEditRestrictionController.MajorChangePersistence> majorChangePersistenceData) {
            this.majorChangePersistenceData = majorChangePersistenceData;
        }

        public ConcurrentHashMap<String, Integer> getSchedBlockFreshnessMap() {
            return schedBlockFreshnessMap;
        }

        public void setSchedBlockFreshnessMap(ConcurrentHashMap<String, Integer> schedBlockFreshnessMap) {
            this.schedBlockFreshnessMap = schedBlockFreshnessMap;
        }

        private ArrayList<UserEditRestrictionController.MajorChangePersistence> majorChangePersistenceData = new ArrayList<>();
        /**
         * An empty map after a read makes importObsProject rebuild freshness from the project
         * instead. The 50 is only an initial capacity.
         */
        private ConcurrentHashMap<String, Integer> schedBlockFreshnessMap = new ConcurrentHashMap<>(50);

        /**
         * Empties both current collections in place. readAot calls this before reading, so data
         * from a previous archive never survives into the next import.
         */
        public void clear() {
            schedBlockFreshnessMap.clear();
            majorChangePersistenceData.clear();
        }
    }

    /**
     * Lazily created by getInstance outside a servlet container, then reused for all later calls.
     */
    private static ImpexFactory impexFactorySingleton = null;

    // packages of the classes that make up the persisted working data
    private static final List<String> PERSISTED_DATA_PACKAGES = Arrays.asList(
            "java.lang", "java.util", "java.util.concurrent",
            "java.util.concurrent.atomic", "java.util.concurrent.locks");

    /**
     * Accepts any class whose name starts with "alma.", or one whose package exactly equals a
     * listed package. For example, java.util.ArrayList has package java.util and passes, and
     * java.util.HashMap$Node also cuts to java.util at the last dot. java.io.File is rejected, and
     * a name with no dot gives dot -1 and is rejected.
     */
    private static boolean isPersistedDataClass(String className) {
        if (className.startsWith("alma."))
            return true;
        int dot = className.lastIndexOf('.');
        return dot > 0 && PERSISTED_DATA_PACKAGES.contains(className.substring(0, dot));
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a mismatched entry fails
     * with a ClassCastException there rather than here. Class and stream errors become the
     * unchecked SerializationException, which readAot's staleness branch catches.
     */
    @SuppressWarnings("unchecked")
    private static <T> T deserializeEntry(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Counts leading '[' characters to unwrap array descriptors. For example,
                // "[[Ljava.lang.String;" gives dims 2 and element "java.lang.String" after the L
                // and ; are stripped.
                String name = desc.getName();
                int dims = 0;
                while (dims < name.length() && name.charAt(dims) == '[')
                    dims++;
                String element = name.substring(dims);
                // Primitive arrays such as "[I" do not match the L...; form and are resolved
                // without the package check.
                if (dims > 0) {
                    if (!(element.startsWith("L") && element.endsWith(";")))
                        return super.resolveClass(desc);
                    element = element.substring(1, element.length() - 1);
                }
                // Every non-array class and every object array element type must pass
                // isPersistedDataClass, otherwise deserialization stops with
                // InvalidClassException.
                if (!isPersistedDataClass(element))
                    throw new InvalidClassException(name, "Unexpected class in persisted data");
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Dynamic proxy descriptors are refused in every case, whatever interfaces they
                // name.
                throw new InvalidClassException("Proxy classes are not expected in persisted data");
            }
        }) {
            return (T) in.readObject();
        } catch (ClassNotFoundException | IOException e) {
            throw new SerializationException(e);
        }
    }

    /**
     * A concurrent queue lets importObsProject iterate over the listeners while others are added
     * or removed. Duplicates are skipped on add.
     */
    private final Queue<ProjectResetListener> projectImportListeners = new ConcurrentLinkedQueue<>();

    public void addProjectImportListener(ProjectResetListener plis) {
        if (this.projectImportListeners.contains(plis))
            return;
        this.projectImportListeners.add(plis);
    }

    public void removeImportListener(ProjectResetListener plis) {
        if (this.projectImportListeners.contains(plis))
            this.projectImportListeners.remove(plis);
    }

    /**
     * Used both for the confirmation asked before converting an archive and for the success notice
     * after conversion.
     */
    final static public DialogId confirmConversionOnImport = new DialogId("Import.ConfirmConversion");

    private final Log.Logger logger = Log.logger(ImpexFactory.class);

    // the last project imported is stored for fast access on subsequent
    // gui interactions, like reloading
    private ObsProject lastObsProjectLoaded = null;
    /**
     * Set only by a successful importObsProject. importProject resets it to empty.
     */
    private Optional<URL> urlOfLastProjectFileImported = Optional.empty();

    /**
     * Exports ObsProject, ObsProposal, ObsDocuments and SchedBlocks to provided OutputStream in zip format.
     * @param obsProject
     * @param zos
     * @throws XmlConversionException
     * @throws IOException
     */

    public void exportProject(final ObsProject obsProject, OutputStream zos)
            throws XmlConversionException,IOException, UnknownEntityException
    {
        // Defaults to writing the persistence entries and updating revision numbers.
        exportProject(obsProject, zos, true, true);
    }

    /**
     * The revision update runs on the BoBundle after the SoBundle has already been built from it.
     * exportRaw then converts the SoBundle to XML and writes the zip.
     */
    public void exportProject(final ObsProject obsProject, OutputStream zos, boolean exportPersistence, boolean updateRevisions)
        throws XmlConversionException,IOException, UnknownEntityException
    {
        // unpack the top-level ObsProject into its component parts
        // comprising the bo-entity data about the project, its
        // proposal, its schedblocks, and its documents.
        final BoBundle boBundle = Apdm_to_BO.decomposeIncludingFiles(obsProject);

        // convert the project things from bo-entity format to
        // so-entity format
        final SoBundle soBundle = Apdm_to_BO.down(boBundle);

        // update the revision numbers of the project documents if requested
        if (updateRevisions)
            updateRevisionNumbersOfDocuments (boBundle);

        // serialize the so-entity versions to output
        exportRaw (soBundle, boBundle.documents, zos, exportPersistence);
    }

    // Ask the user to confirm the desired change
    public static boolean isRevisionNumberOfDocumentToBeUpdated(ObsProject obsProject) {
        // Returns true without asking when the project revision is current. Otherwise it asks the
        // user, with NO as the default answer.
        boolean allowToBeUpdated = true;
        if (!obsProject.isRevisionNumberOfProjectCurrent()) {
            allowToBeUpdated = GUIUtilities.confirm (null,
                "You are attempting to save a project using a version of the OT " +
                "from a more recent cycle than that used to create the original proposal. " +
                "Do you wish to proceed?", GUIUtilities.DefaultResponse.NO);
        }
        return  allowToBeUpdated;
    }

    // Update the revision number to the one generated by the latest version of the datamodel
    public static void updateRevisionNumbersOfDocuments(BoBundle boBundle) {
        // The project itself is updated unconditionally, so boProject must be non-null. Proposal,
        // documents, review and schedblocks are updated only when present. A revision lookup
        // failure is logged and rethrown as XmlConversionException.
        try {
            boBundle.boProject.updateRevisionNumberToCurrent();
            if (boBundle.boProposal != null)
                boBundle.boProposal.updateRevisionNumberToCurrent();
            if (boBundle.boDocuments != null)
                boBundle.boDocuments.updateRevisionNumberToCurrent();
            if (boBundle.boReview != null)
                boBundle.boReview.updateRevisionNumberToCurrent();
            if (boBundle.boSchedblocks != null && !boBundle.boSchedblocks.isEmpty()) {
                for (SchedBlock boSchedblock : boBundle.boSchedblocks) {
                    boSchedblock.updateRevisionNumberToCurrent();
                }
            }
        } catch (ObsProject.UnableToGetDocumentRevisionNumberException e) {
            Log.logger(ImpexFactory.class).warning("Unable to update the revision numbers of the documents: " + e.getMessage());
            throw new XmlConversionException("Unable to update the revision numbers in the documents: ", e);
        }
    }

    /**
     * Same as the four-argument form, with the persistence entries included.
     */
    public void exportRaw(SoBundle soBundle, List<File> docs, OutputStream os)
        throws IOException
    {
        exportRaw(soBundle, docs, os, true);
    }
    public void exportRaw(SoBundle soBundle, List<File> docs, OutputStream os, boolean includePersistenceData)
        throws IOException
    {
        // serialize the so-entity versions to output
        final XmlBundle xmlBundle = Apdm_to_BO.down(soBundle);
        // writeAot receives the includePersistenceData flag, which gates the two serialized
        // working-state entries.
        impPrj.writeAot(xmlBundle, docs, os, includePersistenceData);
    }


    /**
     * import data from the provided url, including any documents
     * attached to the project.
     */
    public ObsProject importObsProject(URL url, boolean askBeforeUpgrade)
        throws XMLException, IOException, PersistenceException
    {

        // Resets the cache before anything from the new archive is read.
        MiscUtils.resetJCSCache();
        // The returned URL is either the original archive or a converted temporary copy, depending
        // on the version check and the user's answer.
        InputStream is = impPrj.checkAndUpgradeSchemaVersion(url, askBeforeUpgrade).openStream();

        SoBundle soBundle = impPrj.readAot(is);
        // After this, a bundle without a project aborts the import. Otherwise the listeners are
        // notified with the freshly read persistence data before the freshness map is checked.
        final BoBundle boBundle = Apdm_to_BO.getInstance().adopt(soBundle);

        // the project object is mandatory.
        if (boBundle.boProject == null)
            throw new ZipException("no project found in input");

        // tell the listeners that a new project document has been loaded
        this.projectImportListeners.forEach(
                (ProjectResetListener a) -> a.projectDocumentReset(boBundle.boProject, impPrj.workingPersistenceData));

        // The SBFreshness Map has been already restored. If it's not there, populate it.
        if (impPrj.workingPersistenceData == null || impPrj.workingPersistenceData.schedBlockFreshnessMap.isEmpty())
            StaleSBDetector.getInstance().resetSBFreshnessMap(boBundle.boProject);

        // Pointing patterns are switched to custom mosaic only for projects in the two Phase 1
        // statuses. An UnknownEntityException there is logged and the import still completes.
        try {
            if (boBundle.boProject.getStatus().equals(ObsProject.STATUS_NEWPHASE1) ||
                boBundle.boProject.getStatus().equals(ObsProject.STATUS_PHASE1SUBMITTED)) {
                MendMyStruct.setIndividualPointingPatternsToCustomMosaic(boBundle.boProject.getObsProposal());
            }
        } catch (UnknownEntityException e) {
            Log.logger(ImpexFactory.class).info("Unable to change pointing patterns to mosaic : " + e.getMessage());
        }
        // The URL and last project are recorded only after everything above succeeded, so a failed
        // import leaves the previous values in place.
        urlOfLastProjectFileImported = Optional.of(url);
        boBundle.boProject.resetAfterImport();
        lastObsProjectLoaded = boBundle.boProject;
        return boBundle.boProject;
    }
    public ObsProject importObsProject(URL url)
            throws XMLException, IOException, PersistenceException
    {
        // Defaults to asking the user before any upgrade conversion.
        return importObsProject(url, true);
    }


    /**
     * read the project from input, without any data model version check.
     * <p>
     * note: might fail if there's no ObsProject.xml in input
     */
    public ObsProject importProject(InputStream is)
        throws XMLException, IOException
    {
        // Clears the URL first, so a stream import never reports a stale file location. This path
        // skips version checking, listener notification and freshness handling.
        urlOfLastProjectFileImported = Optional.empty();
        SoBundle soBundle = impPrj.readAot(is);
        final BoBundle boBundle = Apdm_to_BO.getInstance().adopt(soBundle);

        // the project object is mandatory
        if (boBundle.boProject == null)
            throw new ZipException("no project found in input");

        lastObsProjectLoaded = boBundle.boProject;
        return boBundle.boProject;
    }

    // -------------------------------------------------------------
    // internal helper methods to do the work
    // -------------------------------------------------------------

    ImpPrj impPrj = new ImpPrj();
    /**
     * Entry names are matched by prefix with startsWith, in the order of readAot's branches.
     * writeAot builds them as prefix plus ".xml", numbers schedblocks, and writes the two
     * persistence entries with no extension.
     */
    class ImpPrj {
        static final String PROJECT    = "ObsProject";
        static final String PROPOSAL   = "ObsProposal";
        static final String SCHEDBLOCK = "SchedBlock";
        static final String STATUS     = "ProjectStatus";
        static final String REVIEW     = "ObsReview";
        static final String ATTACHMENT = "ObsAttachment";
        static final String DOCUMENT   = "Document_";
        static final String EXT        = ".xml";
        static final String P2USERCHANGEPERSISTENCEFILE = "UserChangePersistence";
        static final String SBSTALENESSPERSISTENCEFILE = "SBStalenessPersistence";
        /**
         * One instance per ImpPrj. readAot refills it and importObsProject passes it to the
         * listeners, so it reflects only the most recently read archive.
         */
        final WorkingPersistenceData workingPersistenceData = new WorkingPersistenceData();

        // read the schema of all instances in the aot file; abort if there is a problem
        URL checkAndUpgradeSchemaVersion(URL zipurl, boolean askBeforeUpgrade) throws IOException {
            final StringBuilder initialmessage = new StringBuilder("Checking data model versions...");
            // Overwritten whenever a version mismatch is found. The confirm dialog is only reached
            // after a mismatch.
            String finalmessage = "This message should never be seen! Please report this";
            String otVersion;
            try {
                // get the version of the current OT instance
                otVersion = System.getProperty("OTDataModelVersion");
                // When no supported-versions property is set, the OT's own version is the only
                // accepted version. If both properties are missing, the import stops below.
                String supportedVersions = System.getProperty("SupportedDataModelVersions");
                if (supportedVersions == null)
                    supportedVersions = otVersion;

                initialmessage.append(" This OT produces version ").append(otVersion);
                initialmessage.append(". It can read version(s) ").append(supportedVersions).append(". ");

                // if the OT version could not be found, we can't do anything
                // this is probably a deployment problem with a missing OT.properties somewhere.
                if (supportedVersions == null)
                {
                    logger.severe("Failed to find OT version info");
                    String mess = "Failed to find OT version. Update or remove your ObservingTool.properties";
                    // Adds the failure to the text that the finally block logs, then reports it to
                    // the user and aborts with IOException.
                    initialmessage.append("Failed to find OT version. Update or remove your ObservingTool.properties").append("Failed to find OT data model version!");

                    GUIUtilities.error(null, mess);
                    throw new IOException(
                                          "Failed to find OT version. Update or remove your ObservingTool.properties");
                }
                initialmessage.append("Processed data contains:");

                // we need to check all the docs in the zip for their version. This requires opening the zip
                // and looping over it
                InputStream urlstream = zipurl.openStream();
                ZipReader zipRdr = new ZipReader(urlstream);
                // flags telling whether any document must or should be upgraded
                int upgrademust=0;
                int upgradeshould=0;
                while (true) {
                    ZipNtry nm = zipRdr.getZipEntry();
                    if (nm == null)
                        break;
                    String name = nm.getName();
                    byte[] bytes = nm.getData();

                    StringReader reader = new StringReader(new String(bytes));
                    DatamodelInstanceChecker dic = new DatamodelInstanceChecker();
                    if (name.startsWith(ImpPrj.PROJECT)) {
                        // An entity with no readable data model version aborts the check with the
                        // checker's exception. Document and persistence entries are not
                        // version-checked.
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" Project=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    } else if (name.startsWith(ImpPrj.PROPOSAL)) {
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" Proposal=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    } else if (name.startsWith(ImpPrj.ATTACHMENT)) {
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" Documents=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    } else if (name.startsWith(ImpPrj.REVIEW)) {
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" Review=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    } else if (name.startsWith(ImpPrj.STATUS)) {
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" ProjectStatus=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    } else if (name.startsWith(ImpPrj.SCHEDBLOCK)) {
                        String version = dic.getDatamodelVersion(reader).getDatamodelVersion().orElseThrow(dic.dataModelNotFoundException);
                        initialmessage.append(" SB=").append(version);
                        upgrademust |= (supportedVersions.contains(version))?0:1;
                        upgradeshould |= (otVersion.contains(version))?0:1;
                    }
                }
                zipRdr.close();
                urlstream.close();

                // decide whether there is an upgrade problem?
                if ((upgrademust!=0) || (upgradeshould != 0)) {
                    if (upgrademust!=0) {
                        initialmessage.append(" Project requires upgrade.\n");
                        finalmessage = "This is a project for which upgrading is required.\n"
                                     + "Yes to upgrade and import, no to ignore and attempt input (may fail)";
                    } else if (upgradeshould!=0) {
                        initialmessage.append(" Upgrade is recommended.\n");
                        finalmessage = "This is a project for which upgrading is strongly recommended, but not required.\n"
                             + "Yes to upgrade and import, no to ignore and attempt input";
                    }
                } else
                    return zipurl;   // success; same version
            } finally {
                logger.info(initialmessage.toString());
            }

            // final part - encountered a (maybe recommended, maybe mandatory) version mismatch
            // if asked for, the user has to confirm the conversion first
            if (askBeforeUpgrade && !GUIUtilities.confirm(confirmConversionOnImport, finalmessage))
                return zipurl;

            // The path must contain ".aot" after its last slash, otherwise the substring call
            // throws. For example, "/p/Survey.aot" gives "Survey", and "000" makes "Survey000", so
            // the temp-file prefix always meets the three-character minimum.
            String fileName = zipurl.getPath();
            // strip path
            String stub = fileName.substring(fileName.lastIndexOf("/")+1, fileName.lastIndexOf(".aot"));
            stub = stub + "000";
            // configure the converter
            ConvertZip.load_defaults();
            ConvertZip.setBaseURL(System.getProperty("ConverterBaseUrl"));
            try {
                File tmpfile = File.createTempFile(stub, ".aot");
                ConvertZip.Converter(fileName, "versionmap.txt", "versiontable.txt", otVersion, tmpfile.getPath());
                GUIUtilities.info(confirmConversionOnImport, "Project converted OK");
                // the converted copy is imported instead of the original
                return tmpfile.toURI().toURL();
            } catch (Exception exce) {
                // Any conversion failure is shown to the user, and the method falls back to the
                // original URL.
                logger.log(Level.INFO, "Could not convert project", exce);
                GUIUtilities.error(null, "Could not convert Project - will try original, but expect problems", exce);
            }
            return zipurl;
        } // end check & upgrade

        SoBundle readAot(InputStream input)
            throws XMLException, IOException
        {
            // Later entries of the same kind overwrite earlier ones, except schedblocks, which
            // accumulate in archive order.
            final SoBundle soBundle = new SoBundle();
            // clear them to ensure none is left over from a previous project
            ImpexFactory.this.impPrj.workingPersistenceData.clear();
            ZipReader zipRdr = new ZipReader(input);

            while (true) {

                ZipNtry nm = zipRdr.getZipEntry();

                if (nm == null)
                    break;

                String name = nm.getName();
                byte[] bytes = nm.getData();

                // XML entities are decoded as UTF-8, matching how writeAot encodes them.
                if (name.startsWith(ImpPrj.PROJECT)) {
                    soBundle.soProject =
                        alma.entity.xmlbinding.obsproject.ObsProject.unmarshalObsProject(
                                                       new StringReader(
                                                                        new String(
                                                                                   bytes,
                                                                                   "UTF-8")));
                } else if (name.startsWith(ImpPrj.PROPOSAL)) {
                    soBundle.soProposal =
                        alma.entity.xmlbinding.obsproposal.ObsProposal.unmarshalObsProposal(
                                                         new StringReader(
                                                                          new String(
                                                                                     bytes,
                                                                                     "UTF-8")));
                } else if (name.startsWith(ImpPrj.ATTACHMENT)) {
                    soBundle.soDocuments =
                        alma.entity.xmlbinding.obsattachment.ObsAttachment
                            .unmarshalObsAttachment(new StringReader(
                                                                     new String(
                                                                                bytes,
                                                                                "UTF-8")));
                } else if (name.startsWith(ImpPrj.REVIEW)) {
                    soBundle.soReview =
                        alma.entity.xmlbinding.obsreview.ObsReview.unmarshalObsReview(new StringReader(
                                                                      new String(
                                                                                 bytes,
                                                                                 "UTF-8")));
                } else if (name.startsWith(ImpPrj.STATUS)) {
                    // ignore for now
                } else if (name.startsWith(ImpPrj.SCHEDBLOCK)) {
                    StringReader reader = new StringReader(new String(bytes,
                                                                      "UTF-8"));
                    soBundle.soSchedblocks.add(
                                               alma.entity.xmlbinding.schedblock.SchedBlock.unmarshalSchedBlock(reader));
                } else if (name.startsWith(ImpPrj.DOCUMENT)) {
                    // The file name follows the Document_ prefix.
                    String docNm = name.substring(ImpPrj.DOCUMENT.length());
                    // Create a temp file in the OT's temporary file directory.
                    File baseTmpDir      = FileUtilities.getTmpDir();
                    File documentFileNm = new File(baseTmpDir, docNm);
                    // Its canonical parent must be exactly the temp directory. "Document_../x" or
                    // "Document_a/b.pdf" resolve elsewhere and abort the read with ZipException.
                    if (!baseTmpDir.getCanonicalFile().equals(documentFileNm.getCanonicalFile().getParentFile()))
                        throw new ZipException("Invalid document entry in Zip file: " + name);
                    // the file needs to exist whilst the product is
                    // being edited, but can be deleted when the OT
                    // shuts
                    documentFileNm.deleteOnExit();
                    FileUtilities.bytesToFile(bytes, documentFileNm);
                }  else if (name.startsWith(ImpPrj.P2USERCHANGEPERSISTENCEFILE)) {
                    // A failure here propagates as SerializationException and aborts the read.
                    workingPersistenceData.setMajorChangePersistenceData(deserializeEntry(bytes));
                } else if (name.startsWith(ImpPrj.SBSTALENESSPERSISTENCEFILE)) {
                    try {
                        // A failure here is only logged. The map stays empty from the clear above,
                        // so importObsProject rebuilds freshness from the project.
                        workingPersistenceData.setSchedBlockFreshnessMap(deserializeEntry(bytes));
                    } catch (SerializationException se) {
                        Log.logger(ImpPrj.class).info("Unable to deserialize SB stale information : " + se.getMessage());
                    }
                } else {
                    // Any entry matching none of the prefixes aborts the whole read.
                    throw new ZipException("Unknown entry in Zip file: "
                                           + name);
                }
            }
            zipRdr.close();
            // The caller's stream is closed here as well, so it cannot be reused after readAot.
            input.close();
            return soBundle;
        }

        void writeAot(XmlBundle xmlBundle, List<File> docs, OutputStream aotOutputStream, boolean persistData)
            throws IOException
        {
            // Only non-null XML parts get entries, so readAot simply leaves absent parts null in
            // its bundle.
            ZipWriter zipWrtr = new ZipWriter(aotOutputStream);

            if (xmlBundle.xmlProj != null) {
                zipWrtr.putZipEntry(ImpPrj.PROJECT + ImpPrj.EXT,
                                    xmlBundle.xmlProj.getBytes("UTF-8"));
            }
            if (xmlBundle.xmlProp != null) {
                zipWrtr.putZipEntry(ImpPrj.PROPOSAL + ImpPrj.EXT,
                                    xmlBundle.xmlProp.getBytes("UTF-8"));
            }

            if (xmlBundle.xmlDocs != null) {
                zipWrtr.putZipEntry(ImpPrj.ATTACHMENT + ImpPrj.EXT,
                                    xmlBundle.xmlDocs.getBytes("UTF-8"));
            }
            if (xmlBundle.xmlReview != null) {
                zipWrtr.putZipEntry(ImpPrj.REVIEW + ImpPrj.EXT,
                                    xmlBundle.xmlReview.getBytes("UTF-8"));
            }

            // Number the scheduling blocks in zip entries by their order.
            for (int i = 0; i < xmlBundle.xmlSBs.size(); i++) {
                // Schedblocks are written as SchedBlock0.xml, SchedBlock1.xml and so on, which all
                // match the SCHEDBLOCK prefix on reading.
                zipWrtr.putZipEntry(ImpPrj.SCHEDBLOCK + i + ImpPrj.EXT,
                                    xmlBundle.xmlSBs.get(i).getBytes("UTF-8"));
            }

            for (File docFile : docs) {
                byte[] bytes = FileUtilities.fileToBytes(docFile);
                // Attached files are stored under Document_ plus the file name, which readAot
                // extracts back into the temp directory.
                zipWrtr.putZipEntry(ImpPrj.DOCUMENT + docFile.getName(),
                    bytes);
            }

            // Persistence data comes from the live controller and staleness detector, not from the
            // bundle. Each entry is written only when non-empty and persistData is set.
            final ArrayList<UserEditRestrictionController.MajorChangePersistence> mData = UserEditRestrictionController.getInstance().getMajorChangePersistenceData();
            if (!mData.isEmpty() && persistData)
                zipWrtr.putZipEntry(ImpPrj.P2USERCHANGEPERSISTENCEFILE, SerializationUtils.serialize(mData));

            final ConcurrentHashMap<String, Integer> sbFreshness = StaleSBDetector.getInstance().getSchedBlockFreshnessMap();
            if (!sbFreshness.isEmpty() && persistData)
                zipWrtr.putZipEntry(ImpPrj.SBSTALENESSPERSISTENCEFILE, SerializationUtils.serialize(sbFreshness));

            // Closes the writer once every entry has been added.
            zipWrtr.close();
        }
    } // end of class ImpPrj

    public Optional<URL> getUrlOfLastProjectFileImported() {
        return urlOfLastProjectFileImported;
    }

    // =======================================================================
    // a way to get a static instance of ImpexFactory!
    // =======================================================================
    public static ImpexFactory getInstance() {

        // Inside a servlet container every call returns a new instance, so the last-project state
        // is not shared between callers.
        if (MiscUtils.isOTRunningInServletContainer())
            return new ImpexFactory();

        // Checked again inside the lock, so concurrent first calls create only one instance.
        if (impexFactorySingleton == null) {
            synchronized(ImpexFactory.class) {
                if (impexFactorySingleton == null)
                    impexFactorySingleton = new ImpexFactory();

            }
        }
        return impexFactorySingleton;
    }

    /**
     * Null until an importObsProject or importProject call has succeeded on this instance.
     */
    public ObsProject getLastObsProjectLoaded() {
        return this.lastObsProjectLoaded;
    }
}
