package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;

/**
 * StorePerformer.
 */
public class StorePerformer extends Performer {

	private final ProjectRepository repository;

	private final UserAuthenticator userAuthenticator;

	private final RoleDirectoryService roleDirectoryService;

	/**
	 * @param repository where to store; may be null
	 * @param userAuthenticator source of the credentials; may be null
	 * @param roleDirectoryService source of the user's roles; may be null
	 */
	public StorePerformer(StoreInteractor gui, ProjectRepository repository, UserAuthenticator userAuthenticator,
			RoleDirectoryService roleDirectoryService) {
		super(gui);
		this.repository = repository;
		this.userAuthenticator = userAuthenticator;
		this.roleDirectoryService = roleDirectoryService;
	}

	/**
	 * Validates the project and stores it in the repository.
	 */
	@Override
	public void perform() {
		throw new UnsupportedOperationException("gap");
	}
}
