package privacy

/** What the ad layer holds to ask about the user's privacy consent (`AdsUtils.setPrivacyController`). */
interface PrivacyController
