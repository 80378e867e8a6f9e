/* Stand-in for the PLM server's client API (not the real library): written from the calls this project makes. */
package com.lanvebex.enox.common.services.itf.utility;

import java.util.Set;

/** Names shared by the client and the server: model, attribute names, error keys, statuses, parameters. */
public final class ENOXDeclarations
{
	public static final String		sENOPSUModelName	= "ENOPSU";

	// Attribute names kept by the server
	public static final String		sSymbolicType		= "Symbolic Type";
	public static final String		sCADObjectType		= "CAD Object Type";
	public static final String		sCADOrigin			= "CAD Origin";
	public static final String		sCADFileOrigin		= "CAD File Origin";
	public static final String		sCadExposition		= "CAD Exposition";
	public static final String		sXCADFileName		= "XCAD File Name";
	public static final String		sLocker				= "Locker";
	public static final String		sProject			= "Project";
	public static final String		sOrganization		= "Organization";
	public static final String		sModelName			= "Item Model Name";
	public static final String		sInfoFromXCADOperations	= "Info From XCAD Operations";
	public static final String		sFolderId			= "Folder Id";
	public static final String		sFolderLabel		= "Folder Label";

	// Access values
	public static final String		sTrue				= "true";
	public static final String		sFalse				= "false";
	public static final String		sEmpty				= "";

	// Error entries of a context
	public static final String		sErrorMessageKey					= "ErrorMessage";
	public static final String		sErrorFunctionalActionKey			= "ErrorFunctionalAction";
	public static final String		sErrorObjectIdOrPathIdsRelatedKey	= "ErrorObjectIdOrPathIdsRelated";

	// Keys of the updateXCADComponents result
	public static final String		sStatusCreatedValue				= "Created";
	public static final String		sStatusUpdatedValue				= "Updated";
	public static final String		sStatusUpdatedAfterReviseValue	= "UpdatedAfterRevise";
	public static final String		sStatusToDeleteValue			= "ToDelete";

	// Transaction parameters
	public static final String		sImportTransaction	= "ImportTransaction";
	public static final String		sImportSource		= "ImportSource";

	/** Symbolic types that may carry a geolocation. */
	public static final Set<String>	GEOLOCATION_ALLOWED_TYPES	= Set.of("Assembly", "Component", "VirtualPart");

	// Parameters of getENOXProperties
	public static final String		sAttributesRequestWithIntentedListParameter			= "AttributesRequestWithIntentedList";
	public static final String		sCADExtensionFor3DExpAttributesParameter			= "CADExtensionFor3DExpAttributes";
	public static final String		sClassificationAttributesParameter					= "ClassificationAttributes";
	public static final String		sCompleteWithGenericModelerXCADPropertiesParameter	= "CompleteWithGenericModelerXCADProperties";
	public static final String		sDetermineGenericModelerSymbolicTypeFromPersistencyType	= "DetermineGenericModelerSymbolicTypeFromPersistencyType";
	public static final String		sXCADOperationsComputationParameters		= "XCADOperationsComputationParameters";
	public static final String		sXCADOperationsComputationMode				= "XCADOperationsComputationMode";
	public static final String		sXCADOperationsComputationWithChildrenSkipped	= "XCADOperationsComputationWithChildrenSkipped";
	public static final String		sXCADOperationsWithChildrenAll				= "WithChildrenAll";
	public static final String		sXCADOperationsWithChildrenNone				= "WithChildrenNone";
	public static final String		sXCADOperationsWithChildrenPartial			= "WithChildrenPartial";
	public static final String		sXCADConsolidatedStampComputationParameters	= "XCADConsolidatedStampComputationParameters";
	public static final String		sXCADConsolidatedStampComputationMode		= "XCADConsolidatedStampComputationMode";
	public static final String		sXCADConsolidatedStampComputationSkipped	= "XCADConsolidatedStampComputationSkipped";
	public static final String		sXCADConsolidatedStampComputationAll		= "ConsolidatedStampAll";
	public static final String		sXCADConsolidatedStampComputationNone		= "ConsolidatedStampNone";
	public static final String		sXCADConsolidatedStampComputationPartial	= "ConsolidatedStampPartial";
	public static final String		sXCADConsolidatedStampFor3DExp				= "XCADConsolidatedStampFor3DExp";
	public static final String		sXCADFileSizeComputationParameters			= "XCADFileSizeComputationParameters";
	public static final String		sXCADFileSizeComputationMode				= "XCADFileSizeComputationMode";
	public static final String		sXCADFileSizeComputationSkipped				= "XCADFileSizeComputationSkipped";
	public static final String		sXCADFileSizeComputationAll					= "FileSizeAll";
	public static final String		sXCADFileSizeComputationNone				= "FileSizeNone";
	public static final String		sXCADFileSizeComputationPartial				= "FileSizePartial";
	public static final String		sXCADMultiCadInfoParameters					= "XCADMultiCadInfoParameters";
	public static final String		sXCADMultiCadBypassHashcodeAndFilename		= "XCADMultiCadBypassHashcodeAndFilename";

	private ENOXDeclarations()
	{
	}
}
