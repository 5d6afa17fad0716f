Interviews:
	A Kansas Girl -> dorothy2
	Glinda -> glinda2
Article:
article2
Description:
A farmhouse fell out of the sky onto the Witch of the East, and a girl from Kansas walked out of it.
