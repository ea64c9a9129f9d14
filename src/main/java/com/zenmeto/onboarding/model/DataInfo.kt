/*
 * Holds an optional title, description and subtitle; each constructor sets only the fields it
 * takes and leaves the others null.
 */
package com.zenmeto.onboarding.model

class DataInfo {
    var title: String? = null
    var description: String? = null
    var subtitle: String? = null
    constructor(title: String) {
        this.title = title
    }

    constructor(title: String, description: String) {
        this.title = title
        this.description = description
    }

    constructor(title: String, description: String, subtitle: String) {
        this.title = title
        this.subtitle = subtitle
        this.description = description
    }

    /**
     * Leaves all three fields null.
     */
    constructor() {}
}
