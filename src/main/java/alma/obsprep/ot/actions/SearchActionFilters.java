package alma.obsprep.ot.actions;

import alma.entity.xmlbinding.obsproject.types.ControlBlockTArrayRequestedType;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.SpeedT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.entity.xmlbinding.valuetypes.UserSensitivityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.valuetypes.KeywordValue;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.math.DoubleMath;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Static class to create lambda filters used to search business objects.
 * 
 * For each business object that can be searched this class will define a filter used to find
 * if a 'results' object matches the user-provided search value.
 */
public class SearchActionFilters {
	/**
	 * This list of classes represent objects which represent a value-unit-pair (vup).
	 */
	final static List<Class<? extends Serializable>> vupClasses = ImmutableList.of(
			AngleT.class, 
			UserAngleT.class,
			FrequencyT.class,
			UserFrequencyT.class,
			TimeT.class,
			SensitivityT.class,
			UserSensitivityT.class,
			AngularVelocityT.class,
			SpeedT.class,
			FluxT.class,
			LatitudeT.class,
			LongitudeT.class,
			IntTimeSourceT.class);
	
	/**
	 * Keys are search commands and values are reference system names. checkMap matches when a key
	 * contains the search text, so a partial command such as "lsr" selects "islsrk", and "is"
	 * selects every key.
	 */
	final static ImmutableMap<String, String> VELOCITY_MAP = 
			new ImmutableMap.Builder<String, String>()
				.put("islsrk", Velocity.REFERENCESYSTEM_LSRK)
				.put("istopo", Velocity.REFERENCESYSTEM_TOPO)
				.put("isbar", Velocity.REFERENCESYSTEM_BAR)
				.put("ishel", Velocity.REFERENCESYSTEM_HEL)
				.build();

	final static ImmutableMap<String, String> DOPPLER_MAP = 
			new ImmutableMap.Builder<String, String>()
				.put("isoptical", Velocity.DOPPLERCALCTYPE_OPTICAL)
				.put("isrelativistic", Velocity.DOPPLERCALCTYPE_RELATIVISTIC)
				.put("isradio", Velocity.DOPPLERCALCTYPE_RADIO)
				.build();
	
	final static ImmutableMap<String, String> REFSYSTEM_MAP = 
			new ImmutableMap.Builder<String, String>()
				.put("isicrs", SkyCoordinates.SYSTEM_ICRS)
				.put("isj2000", SkyCoordinates.SYSTEM_J2000)
				.put("isgalactic", SkyCoordinates.SYSTEM_GALACTIC)
				.put("ishorizon", SkyCoordinates.SYSTEM_HORIZON)
				.put("isecliptic", SkyCoordinates.SYSTEM_ECLIPTIC)
				.put("isazel", SkyCoordinates.SYSTEM_AZEL)
				.build();

	/**
	 * This class defines BO's where a search on certain 'getter' method names needs to be omitted.
	 * The bo field holds a business object that this omission applies to.
	 * The getterMethodsToIgnore field describes a list of complete 'getter' method names
	 * that need to be omitted from the reflection-based search for the provided business object.
	 */
	static class ReflectionMethodExclusions {
		/**
		 * Compared with equals against the business object's runtime class, so an exclusion
		 * applies to that exact class only and not to its subclasses.
		 */
		Class<? extends BusinessObject> bo;
		List<String> getterMethodsToIgnore;
		
		ReflectionMethodExclusions(Class<? extends BusinessObject> bo, List<String> getterMethodsToIgnore) {
			this.bo = bo;
			this.getterMethodsToIgnore = getterMethodsToIgnore;
		}
	}
	
	/**
	 * The list defines search filters for business objects.
	 */
	final static List<SearchFilter<? super BusinessObject>> boSearchFilters;
	
	/**
	 * The list defines business objects for which a reflection-based search needs
	 * to exclude some methods implemented in those business objects. 
	 */
	final static List<ReflectionMethodExclusions> getterMethodsToIgnore;
	
	/* Initialize the search filters */
	static {
		// Both lists must exist before the create methods run, because every create method appends
		// to them. Keep these assignments ahead of the calls.
		boSearchFilters = new ArrayList<SearchFilter<? super BusinessObject>>();
		getterMethodsToIgnore = new ArrayList<ReflectionMethodExclusions>();
		// Filters are appended in call order, so this order is also the order of the list returned
		// by getBOsearchfilters.
		createBusinessObjectSearchFilters();
		createReflectionSearchExclusions();
	}

	private static void createBusinessObjectSearchFilters() {
		createSchedBlockSearchFilter();
		createScienceGoalSearchFilter();
		createTargetSearchFilter();
		createObservingParametersFilter();
		createFieldSourceSearchFilter();
		createSpectralSpecSearchFilter();
		createTJSearchFilter();
		createSpectralSetupSearchFilter();
		createTargetParametersSearchFilter();
		createCalibrationSetupSearchFilter();
		createControlAndPerformanceSearchFilter();
		createProposalSearchFilter();
		createProjectSearchFilter();
	}
	
	private static void createObservingParametersFilter() {
		SearchFilter boFilter
			= new SearchFilter<ScienceParameters>
							(ScienceParameters.class, Optional.of("science"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<PointingCalParameters>
							(PointingCalParameters.class, Optional.of("pointing"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<BandpassCalParameters>
							(BandpassCalParameters.class, Optional.of("bandpass"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<FocusCalParameters>
							(FocusCalParameters.class, Optional.of("focus"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<DelayCalParameters>
							(DelayCalParameters.class, Optional.of("delay"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<CheckSourceCalParameters>
							(CheckSourceCalParameters.class, Optional.of("checksource"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<AmplitudeCalParameters>
							(AmplitudeCalParameters.class, Optional.of("amplitude"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<PhaseCalParameters>
							(PhaseCalParameters.class, Optional.of("phase"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<PolarizationCalParameters>
							(PolarizationCalParameters.class, Optional.of("polarization"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
		boFilter = new SearchFilter<SidebandRatioCalParameters>
							(SidebandRatioCalParameters.class, Optional.of("sideband"));
		addObservingParametersReflectionFilter(boFilter);
		boSearchFilters.add(boFilter);
	}
	
	/**
	 * Here all ObservingParameters objects share the same lambda filter which
	 * does a reflection-based search on the object.
	 * @param boFilter Filter for ObservingParameters business objects.
	 */
	private static void addObservingParametersReflectionFilter(SearchFilter<? super BusinessObject> boFilter) {
		// Each predicate reads boFilter.searchString when it is evaluated, not when it is added.
		// The filter's current search text is therefore used on every run.
		boFilter.addPredicate((obsParams) -> {
			/* Get the single ObservingParameters object. */
			List<BusinessObject> sp = ImmutableList.of((BusinessObject) obsParams);
			/* Stream object to dynamically filter using a lambda filter. */
			Stream<BusinessObject> s = sp.stream();
			/* Filter depends on a reflective search on the product's attributes. */
			Stream<BusinessObject> sr = s.filter((b) 
					-> reflectionSearchOnBO(b, boFilter.searchString));
			/* Get first match-- as there is only one object, there
			 * is no need to search for any others. */
			Optional<BusinessObject> r = sr.findFirst();
			/* Return if a match was found. */
			if (r.isPresent())
				return true;
			else
				return false;
		});
	}
	
	/**
	 * Some BO's need to exclude 'getter' method names from the reflection-based search.
	 * These exclusions are declared here.
	 */
	private static void createReflectionSearchExclusions() {
		/* ExpectedProperties needs to exclude getReferenceFrequency() from the reflection-based search. */
		getterMethodsToIgnore.add(new ReflectionMethodExclusions(
				ExpectedProperties.class, ImmutableList.of("getReferenceFrequency")));
		/* PerformanceParameters needs to exclude getReferenceFrequency() from the reflection-based search. */
		getterMethodsToIgnore.add(new ReflectionMethodExclusions(
				PerformanceParameters.class, ImmutableList.of("getReferenceFrequency")));
	}
	
	private static void createCalibrationSetupSearchFilter() {
		SearchFilter calSetupFilter
			= new SearchFilter<CalibrationSetupParameters>
							(CalibrationSetupParameters.class, Optional.of("calibration"));
		calSetupFilter.addPredicate((obj) -> {
			CalibrationSetupParameters csp = (CalibrationSetupParameters) obj;
			// The command literal is the container here, so any prefix or fragment of "issystem"
			// matches, including "is" or "sys". A search for "is" can therefore match all three
			// checks below.
			if (StringUtils.containsIgnoreCase("issystem", calSetupFilter.searchString)
					&& csp.isSystemDefinedCalibration())
				return true;
			if (StringUtils.containsIgnoreCase("isuser", calSetupFilter.searchString)
					&& csp.isUserDefinedCalibration())
				return true;
			if (StringUtils.containsIgnoreCase("isampcal", calSetupFilter.searchString)
					&& csp.isAmplitudeSpecificSystemDefinedCalibration())
				return true;

			return false;
		});
		boSearchFilters.add(calSetupFilter);
	}
	
	
	private static void createControlAndPerformanceSearchFilter() {
		final SearchFilter cpFilter
			= new SearchFilter<PerformanceParameters>
							(PerformanceParameters.class, Optional.of("cp"));
		cpFilter.addPredicate((obj) -> {
			PerformanceParameters p = (PerformanceParameters) obj;
			// The reflection search runs first. Any String getter or numeric value that matches
			// returns true before the command keywords are tested.
			if (reflectionSearchOnBO(p, cpFilter.searchString))
				return true;
			if (StringUtils.containsIgnoreCase("issaca", cpFilter.searchString)
					&& p.isAngularResolutionModeSACA())
				return true;
			if (StringUtils.containsIgnoreCase("isrange", cpFilter.searchString)
					&& p.isAngularResolutionModeRange())
				return true;
			if (StringUtils.containsIgnoreCase("isany", cpFilter.searchString)
					&& p.isAngularResolutionModeAny())
				return true;
			if (StringUtils.containsIgnoreCase("issingle", cpFilter.searchString)
					&& p.getAngularResolutionMode().equals(AngularResolutionMode.Single))
				return true;
			if (StringUtils.containsIgnoreCase("istimeconstrained", cpFilter.searchString)
					&& p.getIsTimeConstrained())
				return true;
			if (StringUtils.containsIgnoreCase("istimeoverride", cpFilter.searchString)
					&& p.getNeedsMoreTime())
				return true;
			if (StringUtils.containsIgnoreCase("issimultaneousarray", cpFilter.searchString)
					&& p.getIsSimultaneous12and7())
				return true;
			return false;
		});
		boSearchFilters.add(cpFilter);
	}
	
	private static void createFieldSourceSearchFilter() {
		SearchFilter fsFilter
			= new SearchFilter<FieldSource>
							(FieldSource.class, Optional.of("fieldsource"));
		fsFilter.addPredicate((obj) -> {
			FieldSource fs = (FieldSource) obj;
			// Both flags are read before the general search so the pattern-specific objects can be
			// chosen below. For a query source, the flags are also reused in the command checks.
			final boolean isRectangle = fs.getFieldPattern().isRectanglePattern();
			final boolean isPointing = fs.getFieldPattern().isPointingPattern();
			
			/* Search fields specific to FieldSource */
			if (StringUtils.containsIgnoreCase(fs.getSourceName(), fsFilter.searchString))
				return true;
			/* Create a list of objects for a reflection-based search. */
			List<BusinessObject> sp = Lists.newArrayList(fs);
			
			// Only the first reference is added to the reflection search. Any later references are
			// not searched.
			if (fs.getReferenceCount() > 0)
				sp.add(fs.getReference(0));
		
			if (isRectangle)
				sp.add(fs.getFieldPattern());
			else if (isPointing)
				sp.addAll(Arrays.asList(((PointingPattern) fs.getFieldPattern()).getPhaseCenterCoordinates()));
			/* Stream object to dynamically filter using a lambda filter. */
			Stream<BusinessObject> s = sp.stream();
			/* Filter depends on a reflective search on the product's attributes. */
			Stream<BusinessObject> sr = s.filter((b) 
					-> reflectionSearchOnBO(b, fsFilter.searchString));
			/* Get first match.*/
			Optional<BusinessObject> r = sr.findFirst();
			/* Return if a match was found. */
			if (r.isPresent())
				return true;
			/* While searching for generic objects this property doesn't exist for query targets.
			 * Since we use the same UI field we need to take this object-specific value into account
			 * at this place.
			 */
			if (!fs.getIsQuery()) {
				final boolean isNonSiderealMotion = fs.getNonSiderealMotion();
				if (StringUtils.containsIgnoreCase("issolar", fsFilter.searchString)
						&& isNonSiderealMotion)
					return true;
				if (StringUtils.containsIgnoreCase("isrectangle", fsFilter.searchString)
						&& isRectangle)
					return true;
				if (StringUtils.containsIgnoreCase("ispointing", fsFilter.searchString)
						&& fs.getFieldPattern().isPointingPattern())
					return true;
				/* Check for further properties which are not available while querying sources
				 * for objects specific to targets (targets, AOS).
				 */
				if (!isNonSiderealMotion) {
					Velocity v = fs.getSourceVelocity();
					/* Check for velocity reference system. */
					if (checkMap(VELOCITY_MAP, fsFilter.searchString, v.getReferenceSystem()))
						return true;

					/* Check for Doppler definition. */
					if (checkMap(DOPPLER_MAP, fsFilter.searchString, v.getDopplerCalcType()))
						return true;
					
					/* Check for coordinates and reference system of source coordinates. */
					if (searchSkyCoordinates(fsFilter, fs.getSourceCoordinates()))
						return true;
				}
				
			}
			return false;
		});
		boSearchFilters.add(fsFilter);
	}

	
	private static void createProposalSearchFilter() {
		SearchFilter prFilter
			= new SearchFilter<ObsProposal>
							(ObsProposal.class, Optional.of("proposal"));
		prFilter.addPredicate((obj) -> {
			ObsProposal bo = (ObsProposal) obj;
			/* Search fields specific to Proposal */
			for (String st : Arrays.asList(bo.getAbstract(),
					bo.getTitle(),
					bo.getPrincipalInvestigator() == null ? null : bo.getPrincipalInvestigator().getEMail(),
					bo.getPrincipalInvestigator() == null ? null : bo.getPrincipalInvestigator().getFullName(),
					bo.getRelatedProposals(),
					bo.getPreviousProposals(),
					bo.getDuplicateObservationsJustification())) {
				if (StringUtils.containsIgnoreCase(st, prFilter.searchString) )
					return true;
			}
			/* Inspect "keyword" */
			for (String st : bo.getKeyword()) {
				if (StringUtils.containsIgnoreCase(st, prFilter.searchString) )
					return true;
			}

			/* investigators */
			for (Investigator i : Stream.of(bo.getCoInvestigator(), bo.getCoPrincipalInvestigator())
					.flatMap(Stream::of)
					.collect(Collectors.toList())) {
				if (StringUtils.containsIgnoreCase(i.getFullName(), prFilter.searchString))
					return true;
				if (StringUtils.containsIgnoreCase(i.getEMail(), prFilter.searchString))
					return true;
			}
			return false;
		});
		boSearchFilters.add(prFilter);
	}
	
	private static void createProjectSearchFilter() {
		SearchFilter prFilter
			= new SearchFilter<ObsProject>
							(ObsProject.class, Optional.of("project"));
		prFilter.addPredicate((obj) -> {
			ObsProject bo = (ObsProject) obj;
			/* Search fields specific to Project */
			for (String s : Arrays.asList(
					bo.getPI(),
					bo.getProjectName(),
					bo.getCode(),
					bo.getStaffProjectNote(),
					bo.getTaMainComments(),
					bo.getConsensusReport(),
					bo.getTaPhase2Comments())) {
				if (StringUtils.containsIgnoreCase(s, prFilter.searchString))
					return true;
			}
			
			return false;
		});
		boSearchFilters.add(prFilter);
	}
	
	private static void createSchedBlockSearchFilter() {
		final SearchFilter sbFilter
			= new SearchFilter<SchedBlock>
							(SchedBlock.class, Optional.of("sb"));
		sbFilter.addPredicate((obj) -> {
			SchedBlock sb = (SchedBlock) obj;
			/* Search other attached objects using a reflection-based search. */
			for (BusinessObject b : ImmutableList.of(sb, 
					sb.getSchedulingConstraints(),
					sb.getPreconditions(),
					sb.getSchedBlockControl())) {
				/* Stream object to dynamically filter using a lambda filter. */
				Stream<BusinessObject> s = ImmutableList.of(b).stream();
				/* Filter depends on a reflective search on the product's attributes. */
				Stream<BusinessObject> sr = s.filter((t) 
						-> reflectionSearchOnBO(t, sbFilter.searchString));
				/* Get first match */
				Optional<BusinessObject> r = sr.findFirst();
				if (r.isPresent())
					return true;
			}
			/* Search fields specific to schedule block */
			for (String s : Arrays.asList(
					sb.getNote(),
					sb.getName(),
					sb.getStatus(),
					sb.getModeName(),
					sb.getModeType())) {
				if (StringUtils.containsIgnoreCase(s, sbFilter.searchString))
					return true;
			}
			// The count is matched as text, so a count of 12 matches a search of "1" or "2".
			final int executionCount = sb.getSchedBlockControl().getExecutionCount();
			if (StringUtils.containsIgnoreCase(Integer.toString(executionCount), sbFilter.searchString))
				return true;
			
			final String arrayRequested = 
					sb.getObsUnitControl().getArrayRequested();
			// These are substring tests against the command literal, so "is" satisfies all of
			// them. The array requested value must equal the enum's string form exactly.
			if (StringUtils.containsIgnoreCase("istm", sbFilter.searchString)
					&& arrayRequested.equals(ControlBlockTArrayRequestedType.TWELVE_M.toString()))
				return true;
			if (StringUtils.containsIgnoreCase("is7m", sbFilter.searchString)
					&& arrayRequested.equals(ControlBlockTArrayRequestedType.SEVEN_M.toString()))
				return true;
			if (StringUtils.containsIgnoreCase("istp", sbFilter.searchString)
					&& arrayRequested.equals(ControlBlockTArrayRequestedType.TP_ARRAY.toString()))
				return true;
			// "isStandardMode" is itself a substring of "isNonStandardMode". A search for
			// "isNonStandardMode" therefore runs only this second test, while "standardmode" runs
			// both.
			if (StringUtils.containsIgnoreCase("isStandardMode", sbFilter.searchString) 
						&& sb.getStandardMode())
				return true;
			if (StringUtils.containsIgnoreCase("isNonStandardMode", sbFilter.searchString) 
					&& !sb.getStandardMode())
				return true;
			/* search representative target FieldSource's name */
			final SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();
			// The chain assumes the scheduling constraints have a representative target with a
			// field source.
			if (StringUtils.containsIgnoreCase(
					schedulingConstraints.getRepresentativeTarget().getFieldSource().getSourceName(), 
					sbFilter.searchString))
				return true;

			
			/* Search nominal configuration. */
			for (String s : schedulingConstraints.getNominalConfiguration()) {
				if (StringUtils.containsIgnoreCase(s, sbFilter.searchString))
					return true;
			}
			
			/* Search expert parameter. */
			for (KeywordValue kv : sb.getExpertParameter()) {
				if (StringUtils.containsIgnoreCase(kv.getKeyword(), sbFilter.searchString))
					return true;
				if (StringUtils.containsIgnoreCase(kv.getValue(), sbFilter.searchString))
					return true;
			}
			return false;
		});
		boSearchFilters.add(sbFilter);
	}
	
	/**
	 * Does a reflective search of the object's attributes using attribute 'getter' methods
	 * used to match the provided search string.
	 * Begins by collecting all 'getter' methods-- those which begin with "get" and take
	 * no method parameters. Once the list is completely assembled, two searches are done.
	 * A String search is simple: get the return value of the method and compare against the 
	 * provided text search string.
	 * The value-unit-pair (e.g. FrequencyT) search is only done for a numeric search string
	 * and for 'get' methods whose return type is one of the classes enumerated in this class'
	 * vupClasses list. The vup object's value is then compared with the search string.
	 * 
	 * @param object Business object whose castor object is searched.
	 * @param searchString User-provided search string.
	 * @return True if any of the searched attributes matches the search string.
	 */
	private static boolean reflectionSearchOnBO(final BusinessObject object, 
			final String searchString) {
		final Object castorObject = object.getCastorObject();
		Set<Method> methods;
		
		// getMethods returns public methods, including inherited ones. Only no-argument methods
		// whose names start with "get" are kept, so boolean "is" accessors are never searched.
		methods = Arrays.stream(castorObject.getClass().getMethods())
		.filter((m) -> (StringUtils.startsWith(m.getName(), "get") && m.getParameterCount() == 0))
		.collect(Collectors.toSet());

		/* Remove the method(s) which are to be exempted from this search. */
		methods.removeAll(removeMethodsToBeExcluded(object, methods));
		for (Method m : methods) {
			/* Search for value-unit pair (vup) elements. This is done by looking
			 * at whether the return type of the method is one of the vupClasses.
			 */
			if (isNumeric(searchString) && vupClasses.contains(m.getReturnType())) {
				if (valueUnitPairFilter(m, castorObject, searchString))
					return true;
			}
			
			// A getter that fails is skipped, and the search moves on to the next method.
			if (m.getParameterCount() == 0 && m.getReturnType().equals(String.class)) {
				try {
					String s = (String) m.invoke(castorObject);
					// containsIgnoreCase returns false for a null value, so unset String
					// attributes never match.
					if (StringUtils.containsIgnoreCase(s, searchString))
						return true;
				} catch (IllegalAccessException | IllegalArgumentException 
						| InvocationTargetException e) {}
			}
		}
		return false;
	}

	/**
	 * Collects the 'getter' methods where the user-provided search string
	 * should not be matched. For a business object with declared exclusions these are the
	 * methods named in its exclusion list, plus 'getClass'.
	 * 
	 * @param object Business object, key used to look up the methods which should not be matched.
	 * @param getterSet All of this business object's 'getter' methods.
	 * @return List of 'getter' methods whose names match the 'getterMethodsToIgnore' attribute
	 * from the getterMethodsToIgnore list defined at the class level.
	 * 
	 */
	private static List<Method> removeMethodsToBeExcluded (BusinessObject object, 
			Set<Method> getterSet) {
		List<Method> rl = new ArrayList<Method>();

		/* Select the objects from the getterMethodsToIgnore list which describe 
		 * which getter methods to ignore for a reflection-based search
		 * for the provided business object type.
		 */
		Stream<ReflectionMethodExclusions> mti = getterMethodsToIgnore
				.stream().filter((mtiE) -> (mtiE.bo.equals(object.getClass())));
		/* Filter the list of methods to ignore. */
		mti.map((m) -> m.getterMethodsToIgnore)
			.forEach((gml) -> {
				gml.stream().forEach((gm) -> {
					/* Return the list of Method objects whose names match one of the
					 * methods by object type defined in getterMethodsToIgnore
					 */
					rl.addAll(getterSet.stream()
							.filter((gms) -> {
								String mn = gms.getName();
								// getClass is removed together with each named exclusion, but only
								// for classes that have an entry.
								if (!mn.equals(gm) && !mn.equals("getClass"))
									return false;
								return true;
							}).collect(Collectors.toList()));
				});
			});
		return rl;
	}

	/**
	 * @param value Text value to be tested if it is a numeric string.
	 * @return True if value is a numeric string (e.g. "6.28")
	 */
	private static boolean isNumeric(String value) {
	    try {
	        // parseDouble also accepts forms such as "1e3", "NaN" and text with surrounding
	        // spaces, so those count as numeric as well.
	        Double.parseDouble(value);
	        return true;
	    } catch (NumberFormatException | NullPointerException e) {
	        return false;
	    } 
	}

	/**
	 * This search happens for methods which return a "vup" object type and 
	 * have no method parameters.
	 * The 'get' method is dynamically called and the returned vup object is examined
	 * to be sure that its value matches the provided search string.
	 * Two variants for the value check are made using either a 'startsWith' test
	 * on the value's string form or a fuzzy numeric comparison.
	 * 
	 * @todo This doesn't correctly test for special cases which have a value which is "more precise"
	 * than the provided search string.
	 * 
	 * @param m Reflection method, found by a reflection-based search of a business object.
	 * @param o The castor object, parent of the 'getter' method, m.
	 * @param searchString Text string value provided by the user during a vup search.
	 * @return True if a match is made between the vup value in the 'm' method's reply and the
	 * provided searchString.
	 */
	private static boolean valueUnitPairFilter(Method m, Object o, String searchString) {
		assert m != null;
		assert o != null;
		assert searchString != null;
		// This guard runs even when assertions are disabled, so the method is never invoked with
		// arguments.
		if (m.getParameterCount() != 0)
			throw new IllegalArgumentException("Illegal argument: method.getParameterCount() ("
					+ m.getParameterCount() + ") "
					+ "did not pass the test: method.getParameterCount() test");
		
		DoubleWithUnitT dc;
		try {
			// The getter's return type is one of vupClasses, and each is cast to DoubleWithUnitT.
			// A null value means no match.
			dc = (DoubleWithUnitT) m.invoke(o);
			if (dc == null)
				return false;
		} catch (IllegalAccessException | IllegalArgumentException 
				| InvocationTargetException e) {
			return false;
		}
		/* Can do a quick string comparison. */
		if (StringUtils.startsWith(Double.toString(dc.getContent()),searchString))
			return true;
		/* If there is an exact match, the numeric string test might produce a false negative. */
		try {
			// This catches numerically equal text that the prefix test misses. Example: the search
			// "1e3" against 1000.0 gives "1000.0", which does not start with "1e3", but the values
			// are equal within 1E-5.
			if (DoubleMath.fuzzyEquals(Double.parseDouble(searchString), dc.getContent(), 1E-5))
				return true;
		} catch (Exception e) {}
		/* No match. */
		return false;
	}

	private static void createScienceGoalSearchFilter() {
		final SearchFilter sgFilter
			= new SearchFilter<ScienceGoal>
							(ScienceGoal.class, Optional.of("sciencegoal"));
		sgFilter.addPredicate((obj) -> {
			ScienceGoal sg = (ScienceGoal) obj;

			/* Search fields specific to science goal */
			if (StringUtils.containsIgnoreCase(sg.getName(), sgFilter.searchString))
				return true;
			if (StringUtils.containsIgnoreCase(sg.getNote(), sgFilter.searchString))
				return true;

			return false;
		});
		boSearchFilters.add(sgFilter);
	}

	
	private static void createSpectralSetupSearchFilter() {
		SearchFilter ssFilter
			= new SearchFilter<SpectralSetupParameters> 
							(SpectralSetupParameters.class, Optional.of("spectralsetup"));
		ssFilter.addPredicate((obj) -> {
			SpectralSetupParameters b = (SpectralSetupParameters) obj;
			/* Search spectral scan transitions. */
			for (int i = 0; i < b.getAbstractScienceSpectralWindowCount(); ++i) {
				if (StringUtils.containsIgnoreCase(b.getAbstractScienceSpectralWindow(i)
						.getTransitionName(), 
						ssFilter.searchString))
					return true;
			}
			
			/* Search using a reflection-based search. */
			List<BusinessObject> sp = new ArrayList<BusinessObject>();
			/* Make sure spectral windows are included. These will be searched by reflection. */
			Arrays.asList(b.getScienceSpectralWindow()).stream()
					.forEach((ssw) -> sp.add(ssw));
				
			sp.add(b);
			
			/* Create a stream of available BO's to search. */
			Stream<BusinessObject> s = sp.stream();
			/* Filter depends on a reflective search on the product's attributes. */
			Stream<BusinessObject> sr = s.filter((t) 
					-> reflectionSearchOnBO(t, ssFilter.searchString));
			/* Get first match. */
			Optional<BusinessObject> r = sr.findFirst();
			if (r.isPresent())
				return true;
				
			/* Search polarization. */
			if (checkMap(new ImmutableMap.Builder<String,String>()
					.put("isfull", SpectralSetupParameters.POLARISATION_FULL)
					.put("isdual", SpectralSetupParameters.POLARISATION_DOUBLE)
					.put("issingle", SpectralSetupParameters.POLARISATION_SINGLE_X)
					.build(),
					ssFilter.searchString, b.getPolarisation()))
				return true;
			/* Check for specific spectral types. */
			if (StringUtils.containsIgnoreCase("isspectral", ssFilter.searchString)
					&& b.isSpectralLine())
				return true;
			if (StringUtils.containsIgnoreCase("iscontinuum", ssFilter.searchString)
					&& b.isSingleContinuum())
				return true;
			if (StringUtils.containsIgnoreCase("isspectralscan", ssFilter.searchString)
					&& b.isSpectralScan())
				return true;
			if (StringUtils.containsIgnoreCase("iswalsh", ssFilter.searchString)
					&& b.isWalshSwitching())
				return true;
			/* Trap user-defined "band" value. Searching for a recognized "band" value is
			 * only done if the user-provided value begins with "band=" followed by a 
			 * value.
			 * 
			 * Examine the provided "band=" string. If the receiver band value is a recognized
			 * band (1..10), test the provided number with the receiver band number.
			 */
			String ss = ssFilter.searchString;
			// matches() tests the whole string, so "band=3" qualifies, but " band=3" and "band=3x"
			// do not. Only bands 1 to 10 are compared.
			if (ss.matches("band=[\\d]+")) {
				int bn = Integer.valueOf(StringUtils.splitByWholeSeparator(ss, "=")[1]);
				if (bn >= 1 && bn <= 10  && bn == b.getReceiverBand().getNumber())
					return true;
			}
			
			/* Search for spectral line (aka "transition"). To match a "restline=xxx"
			 * string, there must be a "restline=" string followed by at least one character.
			 */
			if (ss.matches("restline=.+")) {
				// splitByWholeSeparator splits at every "=", so "restline=a=b" keeps only "a".
				String tn = StringUtils.splitByWholeSeparator(ss, "=")[1];
				
				ScienceSpectralWindow[] sswL = b.getScienceSpectralWindow();
				/* Search over all ScienceSpectralWindow constructs... */
				for (ScienceSpectralWindow ssw : sswL) {
					ExpectedSpectralLine[] essL = ssw.getExpectedSpectralLine();
					/* ... and their subordinate ExpectedSpectralLine constructs */
					for (ExpectedSpectralLine es : essL) {
						/* Finally bottom out and check for a text match. */
						if (StringUtils.containsIgnoreCase(es.getTransition(), tn))
							return true;
					}
					
				}
			}
			return false;
		});
		boSearchFilters.add(ssFilter);
	}

	
	private static void createSpectralSpecSearchFilter() {
		SearchFilter ssFilter
			= new SearchFilter<SpectralSpec>
							(SpectralSpec.class, Optional.of("instrumentsetup"));
		ssFilter.addPredicate((obj) -> {
			/* Search SpectralSpec for a name match. */
			if (StringUtils.containsIgnoreCase(((SpectralSpec) obj).getName(), ssFilter.searchString))
				return true;
			return false;
		});
		boSearchFilters.add(ssFilter);
	}

	private static void createTargetParametersSearchFilter() {
		SearchFilter fsFilter
			= new SearchFilter<TargetParameters>
							(TargetParameters.class, Optional.of("fieldsetup"));
		fsFilter.addPredicate((obj) -> {
			TargetParameters p = (TargetParameters) obj;
			
			/* Create a list of objects for a reflection-based search. */
			List<BusinessObject> sp = Lists.newArrayList(
					p,
					p.getSourceVelocity(),
					p.getExpectedProperties());
			/* Add the related coordinate objects. */
			if (p.isRectanglePattern()) {
				// Only the first rectangle and its source coordinates are searched.
				Rectangle r = p.getFieldRectangle()[0];
				sp.add(r);
				sp.add(r.getSourceCoordinates());
			} else if (p.isPointingPattern()) {
				sp.addAll(Arrays.asList(p.getPointingPattern().getPhaseCenterCoordinates()));
			}

			/* Stream object to dynamically filter using a lambda filter. */
			Stream<BusinessObject> s = sp.stream();
			/* Filter depends on a reflective search on the product's attributes. */
			Stream<BusinessObject> sr = s.filter((b) 
					-> reflectionSearchOnBO(b, fsFilter.searchString));
			/* Get first match.*/
			Optional<BusinessObject> r = sr.findFirst();
			/* Return if a match was found. */
			if (r.isPresent())
				return true;
			
			/* Search fields specific to TargetParameters */
			if (StringUtils.containsIgnoreCase(p.getSourceName(), fsFilter.searchString))
				return true;
			
			if (StringUtils.containsIgnoreCase("issolar", fsFilter.searchString)
					&& p.getNonSiderealMotion())
				return true;
			
			if (StringUtils.containsIgnoreCase("isrectangle", fsFilter.searchString)
					&& p.isRectanglePattern())
				return true;
			
			if (StringUtils.containsIgnoreCase("ispointing", fsFilter.searchString)
					&& p.isPointingPattern())
				return true;

			/* Check for coordinates and reference system of source coordinates. */
			if (searchSkyCoordinates(fsFilter, p.getSourceCoordinates()))
				return true;
			
			/* Check for velocity reference system. */
			Velocity v = p.getSourceVelocity();
			if (checkMap(VELOCITY_MAP, fsFilter.searchString, v.getReferenceSystem()))
				return true;
			
			/* Check for Doppler definition. */
			if (checkMap(DOPPLER_MAP, fsFilter.searchString, v.getDopplerCalcType()))
				return true;

			return false;
		});
		boSearchFilters.add(fsFilter);
	}
	
	/**
	 * Search sky coordinates object defined in sky coordinate.
	 * 
	 * @param fs Filter object.
	 * @param c Sky coordinates instance.
	 * @return True if search matches any of the coordinates fields.
	 */
	private static boolean searchSkyCoordinates(SearchFilter<? super BusinessObject> fs, 
			SkyCoordinates c) {

		/* Check for string coordinate system. */
		if (StringUtils.containsIgnoreCase(
				c.getSystem(), 
				fs.searchString))
			return true;
			
		/* Check for coordinate system. */
		if (checkMap(REFSYSTEM_MAP, fs.searchString, c.getSystem()))
			return true;

		// Formatting a coordinate that is out of range or invalid throws. That is treated as no
		// match, and if latitude formatting throws, longitude is not tried.
		try {
			/* Check for latitude. */
			if (StringUtils.containsIgnoreCase(c.getLatitude().toDDMMSS(), fs.searchString))
				return true;

			/* Check for longitude. */
			if (StringUtils.containsIgnoreCase(c.getLongitude().toHHMMSS(), fs.searchString))
				return true;

		} catch (OutOfRangeException | InvalidCoordException e) {}
		
		return false;
	}
	
	/**
	 * Does 2 searches-- first is to determine if any keys in the map contain the search string.
	 * This translates a user-provided search command to a useful search value.
	 * The second is to determine if the map's value for such a key 
	 * contains the value string. If it does not, then no match has been made and false
	 * is returned. Otherwise, true is returned indicating a match has been made.
	 * 
	 * @param m Map object used to translate a user-provided search command into 
	 * a property value.
	 * @param search Full string representing the user selection.
	 * @param value The property value to look for inclusion in the map's values.
	 * @return True if a key contains the search string and its mapped value
	 * contains the value parameter.
	 */
	private static boolean checkMap(ImmutableMap<String, String> m, String search, String value ) {
			// Step one: pick the keys that contain the search text. Step two: keep a key only if
			// its mapped value contains the property value. A null property value never matches.
			// Example: the search "lsrk" picks "islsrk", which matches when the reference system
			// is contained in REFERENCESYSTEM_LSRK.
			return m.keySet().stream()
				.filter(f -> StringUtils.containsIgnoreCase(f, search))
				.map(i -> m.get(i))
				.filter(c -> StringUtils.containsIgnoreCase(c, value))
				.findFirst().isPresent();
	}

	private static void createTargetSearchFilter() {
		SearchFilter tFilter
			= new SearchFilter<Target>
							(Target.class, Optional.of("target"));
		tFilter.addPredicate((obj) -> {
			Target b = (Target) obj;
			if (StringUtils.containsIgnoreCase(b.getFieldSource().getSourceName(), 
					tFilter.searchString))
				return true;
			return false;
		});
		boSearchFilters.add(tFilter);
	}
	
	private static void createTJSearchFilter() {
		SearchFilter tjFilter
			= new SearchFilter<TechnicalJustification>
							(TechnicalJustification.class, Optional.of("tj"));
		tjFilter.addPredicate((obj) -> {
			TechnicalJustification b = (TechnicalJustification) obj;
			if (StringUtils.containsIgnoreCase(b.getJustificationText(), tjFilter.searchString))
				return true;
			return false;
		});
		boSearchFilters.add(tjFilter);
	}

	/**
	 * 
	 * @return The List of all defined filters for business object types.
	 */
	public static List<SearchFilter<? super BusinessObject>> getBOsearchfilters() {
		// This is the shared static list itself, not a copy.
		return boSearchFilters;
	}
	
}
