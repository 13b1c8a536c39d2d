package app.listing

import model.ImageRequirement

/**
 * Model class representing an ID Type.
 *
 * @property type the ID type, whose title is displayed
 * @property requiredPhotos the list of required photos for the ID type
 */
data class IdTypeItem(
    val type: IdType,
    val requiredPhotos: List<ImageRequirement>
)
