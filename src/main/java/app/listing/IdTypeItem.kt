package app.listing

/**
 * Model class representing an ID Type.
 *
 * @property Title the text to be displayed for the ID type
 * @property RequiredPhotos the list of required photos for the ID type
 */
data class IdTypeItem(
    val Title: IdType,
    val RequiredPhotos: List<ListingIdDocumentDto.DocumentType>
)
