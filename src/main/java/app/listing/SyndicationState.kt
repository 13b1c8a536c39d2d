package app.listing

/** What the listing page shows for a listing's syndication to partner sites. */
enum class SyndicationState { CanEnable, Disabled, Enabled, Hidden }
