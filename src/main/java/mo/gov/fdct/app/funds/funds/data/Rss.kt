/*
 * Model classes that Simple XML fills from an RSS document: the rss root holds one channel, the
 * channel holds the item elements, and each item keeps five text fields. Every element is
 * optional, so an absent part stays null and does not fail the parse.
 */
package mo.gov.fdct.app.funds.funds.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * An RSS feed of the portal. Not strict: elements not named here are skipped.
 */
@Root(name = "rss", strict = false)
class Rss {
    @field:Element(name = "channel", required = false)
    var channel: Channel? = null
}

@Root(name = "channel", strict = false)
class Channel {
    /**
     * inline = true reads item elements sitting directly under channel, with no wrapping list
     * element.
     */
    @field:ElementList(entry = "item", inline = true, required = false)
    var item: MutableList<Item>? = null
}

@Root(name = "item", strict = false)
class Item {
    @field:Element(name = "title", required = false)
    var title: String? = null

    @field:Element(name = "link", required = false)
    var link: String? = null

    @field:Element(name = "img", required = false)
    var img: String? = null

    @field:Element(name = "pic", required = false)
    var pic: String? = null

    @field:Element(name = "pubDate", required = false)
    var pubDate: String? = null
}
